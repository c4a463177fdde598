/*
 * Binds each Message to an inbox row showing the sender's nickname with age, the mail title, a
 * display timestamp, a gender icon and the first image. Rows are inflated from
 * messages_list_element only when no view is recycled, their child views are cached in a
 * MessagesViewHolder tag, and every field is rewritten on each bind. A true newValue switches the
 * title to a bold text style; false or null uses the regular one.
 */
package nl.welnotro.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valraro.framework.core.ui.ItemListAdapter;

import java.util.List;

import nl.welnotro.R;
import nl.welnotro.log.GeneralUtils;
import nl.welnotro.net.pojo.Message;
import nl.welnotro.util.DateUtils;

/**
 * Adapter to show the messages list data.
 */
public class MessagesAdapter extends ItemListAdapter<Message> {

    private Context context;

    public MessagesAdapter(final Context context, final List<Message> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View view = convertView;
        MessagesViewHolder holder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.messages_list_element, null);

            holder = new MessagesViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.messages_textview_nickname);

            holder.titleView = (TextView) view.findViewById(R.id.messages_textview_title);

            holder.timestampView = (TextView) view.findViewById(R.id.messages_textview_timestamp);

            holder.ageView = (TextView) view.findViewById(R.id.messages_textview_age);

            holder.sexIcon = (ImageView) view.findViewById(R.id.messages_ic_sex);

            holder.photoView = (ImageView) view.findViewById(R.id.messages_user_imageview);
        } else {
            holder = (MessagesViewHolder) view.getTag();
        }
        final Message result = items.get(position);

        if (!GeneralUtils.isBlank(result.nickName)) {
            holder.nameView.setText(" " + result.nickName);
        } else {
            // Cleared so a recycled row does not keep another message's nickname.
            holder.nameView.setText("");
        }
        if (!GeneralUtils.isBlank(result.mailtitle)) {
            holder.titleView.setText(result.mailtitle);
        } else {
            holder.titleView.setText("");
        }
        // A null newValue counts as false, so the title uses the regular style.
        if (result.newValue != null && result.newValue) {
            // The style is set on every bind, not only when true, so a recycled row does not stay
            // bold.
            holder.titleView.setTextAppearance(context, R.style.dashboardListBottomTextviewStyle_Bold);
        } else {
            holder.titleView.setTextAppearance(context, R.style.dashboardListBottomTextviewStyle);
        }
        if (!GeneralUtils.isBlank(result.age)) {
            // Appending does not repeat across binds because nameView was reset above. Example:
            // nickName "kat" and age "30 " give " kat (30)".
            holder.nameView.append(" (" + result.age.trim() + ")");
        }
        if (!GeneralUtils.isBlank(result.senttime)) {
            // The raw senttime is converted for display by DateUtils; a blank value leaves the
            // timestamp empty.
            String senttime = DateUtils.toDisplayDate(result.senttime);
            holder.timestampView.setText(senttime);
        } else {
            holder.timestampView.setText("");
        }
        // Cleared first so a message with no sex value shows no icon; "v" or "vrouw", in any case,
        // select the female icon and any other non-null value the male one.
        holder.sexIcon.setBackgroundResource(0);
        if (result.sex != null) {
            if (result.sex.equalsIgnoreCase("v") || result.sex.equalsIgnoreCase("vrouw")) {
                holder.sexIcon.setBackgroundResource(R.drawable.ic_female);
            } else {
                holder.sexIcon.setBackgroundResource(R.drawable.ic_male);
            }
        }

        holder.photoView.setImageResource(R.drawable.bg_no_photo);
        // Only the first image is used; a missing list, empty list or empty first entry loads a
        // null path, which makes no request and leaves the placeholder.
        if (result != null && result.images != null && result.images.size() > 0
                && !TextUtils.isEmpty(result.images.get(0))) {
            Picasso.with(this.context).load(result.images.get(0))
                    .placeholder(R.drawable.bg_no_photo).error(R.drawable.bg_no_photo).into(holder.photoView);
        } else {
            Picasso.with(this.context).load((String) null)
                    .placeholder(R.drawable.bg_no_photo).error(R.drawable.bg_no_photo).into(holder.photoView);
        }

        view.setTag(holder);
        return view;
    }
}
