/*
 * Binds each ChatUser in the list to a chat-overview row showing nickname, last message, age, a
 * gender icon and a photo. getView inflates the row layout only when no recycled view is passed,
 * keeps the looked-up child views in a ChatListViewHolder stored as the row's tag, and then
 * overwrites every field from the item at that position. Rows whose user has isDeleted set are
 * restyled last, after the normal binding, with faded colours, alternate gender icons and a fixed
 * drawable in place of the photo.
 */
package nl.welnotro.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valraro.framework.core.ui.ItemListAdapter;

import java.util.List;

import nl.welnotro.R;
import nl.welnotro.net.pojo.ChatUser;

/**
 * Adapter to show the list of chat users.
 */
public class ChatListAdapter extends ItemListAdapter<ChatUser> {

    private Context context;

    public ChatListAdapter(final Context context, final List<ChatUser> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View view = convertView;
        ChatListViewHolder holder = null;

        if (view == null) {
            // A fresh row is built only when the list has no view to recycle; its child views are
            // looked up once here and reused on later binds through the holder.
            view = View.inflate(this.context, R.layout.list_view_chat_message_item_list, null);
            holder = new ChatListViewHolder(this);
            holder.nicknameView = (TextView) view.findViewById(R.id.chat_messaging_textview_nickname);
            holder.messageView = (TextView) view.findViewById(R.id.chat_last_messaging_textview_message);
            holder.ageView = (TextView) view.findViewById(R.id.chat_messaging_textview_age);
            holder.genderIcon = (ImageView) view.findViewById(R.id.chat_messaging_ic_sex);
            holder.photoView = (ImageView) view.findViewById(R.id.chat_messaging_user_imageview);
        } else {
            // A recycled row already carries the holder that setTag stored at the end of an
            // earlier call.
            holder = (ChatListViewHolder) view.getTag();
        }

        final ChatUser result = items.get(position);

        // A null nickname, message or age clears its text, so a recycled row shows none of its
        // previous use.
        if (result.nickName != null) {
            holder.nicknameView.setText(" " + result.nickName);
            holder.nicknameView.setTextColor(this.context.getResources().getColor(R.color.redish_orange_color));
        } else {
            holder.nicknameView.setText("");
        }
        if (result.message != null) {
            holder.messageView.setText(result.message);
            holder.messageView.setTextColor(Color.BLACK);
        } else {
            holder.messageView.setText("");
        }
        if (result.age != null) {
            // The age is not trimmed, so an age of 30 shows as "(30)".
            holder.ageView.setText("(" + result.age + ")");
            holder.ageView.setTextColor(this.context.getResources().getColor(R.color.redish_orange_color));
        } else {
            holder.ageView.setText("");
        }

        // Cleared first so a user with no gender shows no icon left over from a recycled use. Here
        // only "v", in any case, selects the female icon, and any other non-null value selects the
        // male one.
        holder.genderIcon.setBackgroundResource(0);
        if (result.gender != null) {
            if (result.gender.equalsIgnoreCase("v")) {
                holder.genderIcon.setBackgroundResource(R.drawable.ic_female);
            } else {
                holder.genderIcon.setBackgroundResource(R.drawable.ic_male);
            }
        }
        // The placeholder is set before any load so a recycled row does not show the previous
        // user's photo while the new one downloads.
        holder.photoView.setImageResource(R.drawable.bg_no_photo);
        // A blank or whitespace-only image1 counts as no photo; loading a null path makes Picasso
        // request nothing and show the placeholder.
        if (result != null && result.image1 != null && !TextUtils.isEmpty(result.image1.trim())) {
            Picasso.with(this.context).load(result.image1).placeholder(R.drawable.bg_no_photo).error(R.drawable.bg_no_photo).into(holder.photoView);
        } else {
            Picasso.with(this.context).load((String) null).placeholder(R.drawable.bg_no_photo).error(R.drawable.bg_no_photo).into(holder.photoView);
        }

        // This block runs after the normal binding so its faded colours and icons replace the ones
        // set above. Here both "v" and "vrouw", in any case, select the female icon.
        if (result.isDeleted) {
            holder.nicknameView.setTextColor(this.context.getResources().getColor(R.color.light_brown_transparent_color));
            holder.messageView.setTextColor(this.context.getResources().getColor(R.color.light_brown_transparent_color));
            holder.ageView.setTextColor(this.context.getResources().getColor(R.color.light_brown_transparent_color));
            holder.genderIcon.setBackgroundResource(0);
            if (result.gender != null) {
                if (result.gender.equalsIgnoreCase("v") || result.gender.equalsIgnoreCase("vrouw")) {
                    holder.genderIcon.setBackgroundResource(R.drawable.unselected_ic_female);
                } else {
                    holder.genderIcon.setBackgroundResource(R.drawable.unselected_ic_male);
                }
            }
            // A photo load still under way would replace the deleted marker when it completes.
            Picasso.with(this.context).cancelRequest(holder.photoView);
            holder.photoView.setImageResource(R.drawable.uitgeschreven);
        }

        view.setTag(holder);
        return view;
    }
}
