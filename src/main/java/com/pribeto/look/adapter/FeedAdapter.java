/*
 * Binds a list of Event objects into feed cards for a RecyclerView and forwards user actions to a
 * host-supplied Callbacks. The constructor keeps the caller's list and asks the application
 * component to inject mConnectionUtil. onBindViewHolder then picks which views show from the
 * event's dummy flag, the filter value, media and video data, thumbnail presence, network state
 * and admin status. Because rows are recycled, every branch sets both visibility and content so no
 * value from an earlier event stays on screen.
 */
package com.pribeto.look.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribeto.look.R;
import com.pribeto.look.custom.GlideUrlCustomCacheKey;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.model.Event;
import com.pribeto.look.util.ConnectionUtil;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewHolder> {

    /**
     * Must stay public so FeedAdapter_MembersInjector can assign it directly. It is set by the
     * inject call in the constructor.
     */
    @Inject public ConnectionUtil mConnectionUtil;

    private Context mContext;

    private List<Event> mEvents;

    private Callbacks mCallbacks;

    /**
     * Only the exact value "All Devices" makes each card show its device name. Null or any other
     * value hides the name.
     */
    private String mFilteredDeviceDID;

    /**
     * Implemented by the host. onNearingEndOfList fires when the last row is bound, the preview
     * click picks the photo or video method, and the remove view calls removeMultipleEvents.
     */
    public interface Callbacks {
        void onNearingEndOfList();
        void openPhotoEvents(Event photoEvent);
        void openVideoEvents(Event photoEvent);
        void removeMultipleEvents(Event event);
    }

    public FeedAdapter(Context context, Callbacks callbacks, List<Event> events, String filteredDeviceDID) {
        mContext = context;
        mCallbacks = callbacks;
        mEvents = events;
        mFilteredDeviceDID = filteredDeviceDID;
        // Injection has to happen here, before any binding, because onBindViewHolder calls
        // mConnectionUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
    }

    @Override
    public int getItemCount() {
        // mEvents is the caller's own list reference, so the count reflects whatever that list
        // holds when this is called.
        return mEvents.size();
    }

    public Event getItem(int position) {
        return mEvents.get(position);
    }

    @Override
    public FeedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feed, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FeedAdapter.ViewHolder vh, final int position) {
        final Event event = getItem(position);
        Timber.d(event.toString());

        // True only for the last index. With 20 events, binding position 19 asks the host for
        // more, and it asks again each time that row is rebound.
        if (position >= (getItemCount() - 1)) {
            mCallbacks.onNearingEndOfList();
        }

        // A real event always shows its body, using a single space when the body is null so a
        // recycled row's old text is replaced. A dummy event shows the body only when one exists.
        if (!event.isDummy()){
            vh.body.setVisibility(View.VISIBLE);
            if (event.getBody() != null) {
                vh.body.setText(event.getBody());
            } else {
                vh.body.setText(" ");
            }
        } else {
            if (event.getBody() != null){
                vh.body.setVisibility(View.VISIBLE);
                vh.body.setText(event.getBody());
            } else {
                vh.body.setVisibility(View.GONE);
            }
        }

        if (!event.isDummy()){
            vh.timeStamp.setVisibility(View.VISIBLE);

            // The string comparison is null-guarded, so a null filter hides the name instead of
            // throwing.
            if (mFilteredDeviceDID != null && mFilteredDeviceDID.equals("All Devices")) {
                vh.deviceName.setVisibility(View.VISIBLE);
                // If the name is missing the text is cleared so a recycled row's name does not
                // show.
                if (event.getDevice() != null && event.getDevice().getName() != null)
                    vh.deviceName.setText(event.getDevice().getName());
                else
                    vh.deviceName.setText("");
            } else {
                vh.deviceName.setVisibility(View.GONE);
            }

            // With no date the timestamp text is cleared in the recycled view.
            if (event.getDate() != null) {
                // Uses medium date and time style in the device's default locale. The formatter is
                // built fresh on every bind.
                DateFormat dateFormat = DateFormat.getDateTimeInstance(
                        DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());
                String eventDate = dateFormat.format(event.getDate());
                vh.timeStamp.setText(eventDate);
            } else {
                vh.timeStamp.setText("");
            }


            // A non-empty media URL swaps the shield for the divider and preview. An empty or null
            // URL shows the shield alone.
            if (!TextUtils.isEmpty(event.getMediaUrl())) {
                vh.shield.setVisibility(View.GONE);
                vh.mediaDivider.setVisibility(View.VISIBLE);
                vh.preview.setVisibility(View.VISIBLE);
            } else {
                vh.shield.setVisibility(View.VISIBLE);
                vh.mediaDivider.setVisibility(View.GONE);
                vh.preview.setVisibility(View.GONE);
            }

            // isVideo is a boxed Boolean, so null is checked first to avoid an unboxing
            // NullPointerException. Null counts as not video.
            if (event.isVideo() != null && event.isVideo()) {
                vh.videoPlayButton.setVisibility(View.VISIBLE);
            } else {
                vh.videoPlayButton.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(event.getThumbnailUrl())) {
                // The URL is wrapped in GlideUrlCustomCacheKey and cached on disk. The light gray
                // color shows while loading and on failure.
                Glide.with(mContext)
                        .load(new GlideUrlCustomCacheKey(event.getThumbnailUrl()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .fitCenter()
                        .placeholder(R.color.lighter_gray)
                        .error(R.color.lighter_gray)
                        .dontAnimate()
                        .into(vh.preview);
            } else {
                // No thumbnail sets a background colour and clears any image a recycled preview
                // already holds.
                vh.preview.setImageDrawable(null);
                vh.preview.setBackgroundColor(mContext.getResources().getColor(R.color.lighter_gray));
            }
            vh.cardBackground.setVisibility(View.VISIBLE);

            // The remove view appears only when the device is online and the event's device
            // reports isAdmin true. A null device or null flag hides it.
            if (mConnectionUtil.isConnectedToNetwork(mContext)) {
                if (event.getDevice() != null
                        && event.getDevice().isAdmin() != null
                        && event.getDevice().isAdmin()) {
                    vh.remove.setVisibility(View.VISIBLE);
                } else {
                    vh.remove.setVisibility(View.GONE);
                }
            } else {
                vh.remove.setVisibility(View.GONE);
            }
        } else {
            // A dummy event collapses every view in the card, including the card background.
            vh.cardBackground.setVisibility(View.GONE);
            vh.deviceName.setVisibility(View.GONE);
            vh.timeStamp.setVisibility(View.GONE);
            vh.shield.setVisibility(View.GONE);
            vh.body.setVisibility(View.GONE);
            vh.videoPlayButton.setVisibility(View.GONE);
            vh.mediaDivider.setVisibility(View.GONE);
            vh.preview.setVisibility(View.GONE);
            vh.remove.setVisibility(View.GONE);
        }

        // Listeners are reset on every bind so they capture this row's event. The remove listener
        // is set even while the view is hidden.
        vh.remove.setOnClickListener(view -> mCallbacks.removeMultipleEvents(event));

        // Uses the same null-as-false video rule as the play button.
        vh.preview.setOnClickListener(view -> {
            if (event.isVideo() != null && event.isVideo()) {
                mCallbacks.openVideoEvents(event);
            } else {
                mCallbacks.openPhotoEvents(event);
            }
        });
    }

    /**
     * Looks up each child view once when a row is inflated, so binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cardBackground;
        TextView deviceName;
        TextView timeStamp;
        ImageView shield;
        TextView body;
        View mediaDivider;
        ImageView preview;
        ImageView videoPlayButton;
        TextView remove;

        ViewHolder(View view) {
            super(view);
            cardBackground = (LinearLayout) view.findViewById(R.id.feed_item_card_background);
            deviceName = (TextView) view.findViewById(R.id.feed_item_device_name);
            timeStamp = (TextView) view.findViewById(R.id.feed_item_time_stamp);
            shield = (ImageView) view.findViewById(R.id.feed_item_shield);
            body = (TextView) view.findViewById(R.id.feed_item_body);
            mediaDivider = view.findViewById(R.id.feed_item_media_divider);
            preview = (ImageView) view.findViewById(R.id.feed_item_preview);
            videoPlayButton = (ImageView) view.findViewById(R.id.feed_item_video_play_button);
            remove = (TextView) view.findViewById(R.id.feed_item_remove);
        }
    }
}
