/*
 * Binds a list of User objects into rows for a RecyclerView, showing name, email, avatar or
 * initials, and role. The constructor keeps the caller's list and selected Device and injects
 * mConnectionUtil. onBindViewHolder shows an options button only when online and when the selected
 * device reports admin rights. A click on that button opens a popup menu whose choices are
 * forwarded to the host through Callbacks.
 */
package com.pribeto.look.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pribeto.look.R;
import com.pribeto.look.core.constants.Role;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.network.model.Device;
import com.pribeto.look.network.model.User;
import com.pribeto.look.util.ConnectionUtil;
import com.pribeto.look.util.PopupMenuUtil;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.ViewHolder> {

    /**
     * Must stay public for the direct assignment in UsersAdapter_MembersInjector. It is set by the
     * inject call in the constructor.
     */
    @Inject public ConnectionUtil mConnectionUtil;

    private List<User> mUsers;

    private Callbacks mCallbacks;

    /**
     * Its isAdmin flag gates the options button on every row. It must be non-null, or binding
     * throws when connected.
     */
    private Device mSelectedDevice;

    private Context mContext;

    public interface Callbacks {
        void onNearingEndOfList();
        void unlink(User user);
        void transferOwnership(User user);
        void makeAdmin(User user);
    }

    public UsersAdapter(Context context,
                        Callbacks callbacks,
                        List<User> users,
                        Device selectedDevice) {
        mCallbacks = callbacks;
        mUsers = users;
        mSelectedDevice = selectedDevice;
        mContext = context;
        // Injection runs before any binding, because onBindViewHolder reads mConnectionUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    public User getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id 0. RecyclerView uses item ids only when stable ids
        // are turned on.
        return 0;
    }

    @Override
    public UsersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UsersAdapter.ViewHolder vh, final int position) {
        final User user = getItem(position);
        Timber.d(user.toString());

        // True only for the last index. With 5 users, binding position 4 asks the host for more,
        // and it asks again on every rebind of that row.
        if (position >= (getItemCount() - 1)) {
            mCallbacks.onNearingEndOfList();
        }

        // A bound row always hides the empty-list text.
        vh.noUsersTextView.setVisibility(View.GONE);

        vh.name.setText(user.getFullName());
        vh.email.setText(user.getEmail());

        String profileImageUrl = user.getProfileImageUrl();

        // With a URL, Glide loads a center-cropped image sized to 200 by 200 pixels. Without one,
        // the row shows the user's initials instead.
        if (!TextUtils.isEmpty(profileImageUrl)) {
            vh.noAvatarTextView.setVisibility(View.GONE);
            vh.avatarImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(profileImageUrl)
                    .centerCrop()
                    .override(200,200)
                    .placeholder(R.drawable.avatar_holder)
                    .error(R.drawable.avatar_holder)
                    .dontAnimate()
                    .into(vh.avatarImageView);
        } else {
            vh.noAvatarTextView.setText(user.getInitials());
            vh.noAvatarTextView.setVisibility(View.VISIBLE);
            vh.avatarImageView.setVisibility(View.GONE);

        }

        // A null role, or any role other than ADMIN, is labeled viewer.
        if (user.getRole() != null && user.getRole().equals(Role.ADMIN)) {
            vh.role.setText(R.string.admin);
        } else {
            vh.role.setText(R.string.viewer);
        }

        // Options are visible only when online and when isAdmin is true. A null flag counts as
        // false.
        if (mConnectionUtil.isConnectedToNetwork(mContext)) {
            if (mSelectedDevice.isAdmin() != null && mSelectedDevice.isAdmin()) {
                vh.options.setVisibility(View.VISIBLE);
            } else {
                vh.options.setVisibility(View.GONE);
            }
        } else {
            vh.options.setVisibility(View.GONE);
        }

        vh.options.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(mContext, vh.options);
            // Only a VIEWER gets the menu that includes make admin. Admins and null roles get the
            // transfer and unlink menu.
            if (Role.VIEWER.equals(user.getRole())) {
                PopupMenuUtil.showPopUpMenu(popupMenu, R.menu.make_admin_transfer_ownership_unlink);
            } else {
                PopupMenuUtil.showPopUpMenu(popupMenu,R.menu.transfer_ownership_unlink);
            }

            // Dispatches by menu item id. Returning false leaves the click unmarked as consumed,
            // and unknown ids are only logged.
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.menu_unlink:
                        mCallbacks.unlink(user);
                        break;
                    case R.id.menu_make_admin:
                        mCallbacks.makeAdmin(user);
                        break;
                    case R.id.menu_transfer_ownership:
                        mCallbacks.transferOwnership(user);
                        break;
                    default:
                        Timber.e("Unhandled menu item id in UsersAdapter: %d", item.getItemId());
                }
                return false;
            });
        });
    }

    /**
     * Looks up child views once per inflated row. The avatar is cast to RoundedImageView, so the
     * layout must use that type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImageView;
        TextView noAvatarTextView;
        TextView noUsersTextView;
        TextView name;
        TextView email;
        TextView role;
        ImageView options;

        ViewHolder(View view) {
            super(view);
            avatarImageView = (RoundedImageView) view.findViewById(R.id.users_avatar_image_view);
            noAvatarTextView= (TextView) view.findViewById(R.id.users_no_avatar_text_view);
            noUsersTextView = (TextView) view.findViewById(R.id.users_no_users_text_view);
            name = (TextView) view.findViewById(R.id.users_name);
            email = (TextView) view.findViewById(R.id.users_email);
            role = (TextView) view.findViewById(R.id.users_role);
            options = (ImageView) view.findViewById(R.id.users_options);
        }
    }
}
