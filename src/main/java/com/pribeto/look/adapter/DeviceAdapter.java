/*
 * Binds each device to an item_device row and forwards the user's choices to the Callbacks owner:
 * a click or long click on the row reports its device, and the options icon opens a popup whose
 * menu depends on the admin flag. The network check runs at bind time, so the icon's visibility
 * only changes when a row is rebound. The list is the caller's own, so the caller must notify the
 * adapter after changing it.
 */
package com.pribeto.look.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.PopupMenuUtil;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The user's devices on the profile screen: name and role per row, a tap opens the device, and
 * the options menu (online only) offers rename and delete to admins and unlink to viewers.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    /**
     * Filled in the constructor from the application component, so it is ready before any bind;
     * ComponentHolder must already hold that component, which YaleLookApplication sets in
     * attachBaseContext.
     */
    @Inject public ConnectionUtil mConnectionUtil;

    private ArrayList<Device> mDevices;

    private Callbacks mCallbacks;

    /**
     * Used for the network check and as the popup's context; rows inflate from the parent's
     * context instead.
     */
    private Context mContext;

    /**
     * Implemented by the screen that owns the list; each method receives the Device bound to the
     * row the user acted on.
     */
    public interface Callbacks {
        void delete(Device device);
        void onItemClick(Device device);
        void onItemLongClick(Device device);
        void rename(Device device);
        void unlink(Device device);
    }

    public DeviceAdapter(Context context, Callbacks callbacks, ArrayList<Device> devices) {
        mContext = context;
        mCallbacks = callbacks;
        mDevices = devices;
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder vh, int position) {
        final Device device = mDevices.get(position);
        // isAdmin() is a nullable Boolean: null or false show R.string.viewer and the unlink menu,
        // true shows R.string.admin with rename and delete.
        final boolean isAdmin = device.isAdmin() != null && device.isAdmin();

        vh.name.setText(device.getName());
        vh.role.setText(isAdmin ? R.string.admin : R.string.viewer);
        // GONE, not INVISIBLE, so the row gives up the icon's space when offline and no menu can
        // be opened.
        vh.options.setVisibility(mConnectionUtil.isConnectedToNetwork(mContext) ? View.VISIBLE : View.GONE);

        // The listeners are set again on every bind and capture this position's device, so a
        // recycled holder never reports the device it showed before.
        vh.itemView.setOnClickListener(view -> mCallbacks.onItemClick(device));
        vh.itemView.setOnLongClickListener(view -> {
            mCallbacks.onItemLongClick(device);
            // Returning true consumes the long press, so the click listener does not also fire.
            return true;
        });
        vh.options.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(mContext, vh.options);
            // Admins get rename_delete, everyone else unlink; the switch below handles the ids of
            // both menus.
            PopupMenuUtil.showPopUpMenu(popupMenu, isAdmin ? R.menu.rename_delete : R.menu.unlink);
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.menu_rename:
                        mCallbacks.rename(device);
                        break;
                    case R.id.menu_delete:
                        mCallbacks.delete(device);
                        break;
                    case R.id.menu_unlink:
                        mCallbacks.unlink(device);
                        break;
                    default:
                        Timber.e("Unhandled menu item id in DeviceAdapter: %d", item.getItemId());
                }
                // Every item counts as handled, unknown ids included, which are only logged.
                return true;
            });
        });
    }

    /**
     * Looks its three views up once, so each bind only sets text, visibility and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView role;
        ImageView options;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.device_name);
            role = (TextView) view.findViewById(R.id.device_role);
            options = (ImageView) view.findViewById(R.id.device_options);
        }
    }
}
