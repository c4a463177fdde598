/*
 * Binds Message items to rows inflated from messages_list_element. The row's child views are kept
 * in an OutboxMessagesViewHolder stored as the row's tag, and are read back when the list hands
 * the view in again. Every bind rewrites the nickname, title style and text, timestamp, sex icon
 * and photo, so nothing from the item a recycled row showed before is left. The age is appended to
 * the nickname text and does not get a view of its own.
 */
package nl.welnotro.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import com.valraro.framework.core.ui.ItemListAdapter;
import nl.welnotro.R;
import nl.welnotro.net.pojo.Message;
import nl.welnotro.util.DateUtils;

/**
 * Message list adapter. Each row shows the nickname with age appended, a title that is bold when
 * newValue is true, send time, sex icon and photo.
 */
public class OutboxMessagesAdapter extends ItemListAdapter<Message> {
    /**
     * Needed by setTextAppearance and Picasso, which both take a Context.
     */
    private Context context;

    public OutboxMessagesAdapter(Context context, List<Message> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OutboxMessagesViewHolder holder;

        // Here the holder is set as the tag only at the end of getView, after the first fill.
        if (convertView == null) {
            // Inflated without a parent, so the row is not attached here; the list attaches the
            // returned view itself.
            convertView = inflater.inflate(R.layout.messages_list_element, null);
            holder = new OutboxMessagesViewHolder(this);
            holder.nickname = (TextView) convertView.findViewById(R.id.messages_textview_nickname);
            holder.title = (TextView) convertView.findViewById(R.id.messages_textview_title);
            holder.timestamp = (TextView) convertView.findViewById(R.id.messages_textview_timestamp);
            holder.age = (TextView) convertView.findViewById(R.id.messages_textview_age);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.messages_ic_sex);
            holder.photo = (ImageView) convertView.findViewById(R.id.messages_user_imageview);
        } else {
            // Works because every view the list hands back was returned by this method, and so got
            // its tag at the end.
            holder = (OutboxMessagesViewHolder) convertView.getTag();
        }

        Message m = items.get(position);
        // nickName, mailtitle, age and senttime are trimmed without a null check, so each must be
        // non-null.
        if (!android.text.TextUtils.isEmpty(m.nickName.trim())) {
            // The untrimmed nickname is shown after a leading space: nickName "Anna" gives "
            // Anna".
            holder.nickname.setText(" " + m.nickName);
        } else {
            // setText runs in both branches, so the append for the age below always adds to this
            // item's text and not to a recycled row's old text.
            holder.nickname.setText("");
        }

        // newValue is a Boolean, and null counts as false.
        if (m.newValue != null && m.newValue) {
            // The appearance is set in both branches, so a bold title left on a recycled row is
            // reset for an item that is not new.
            holder.title.setTextAppearance(context, R.style.dashboardListBottomTextviewStyle_Bold);
        } else {
            holder.title.setTextAppearance(context, R.style.dashboardListBottomTextviewStyle);
        }
        if (!android.text.TextUtils.isEmpty(m.mailtitle.trim())) {
            holder.title.setText(m.mailtitle);
        } else {
            holder.title.setText("");
        }

        if (!android.text.TextUtils.isEmpty(m.age.trim())) {
            // Age is appended to the nickname text: nickName "nick" with age " 34 " gives " nick
            // (34)".
            holder.nickname.append(" (" + m.age.trim() + ")");
        }
        if (!android.text.TextUtils.isEmpty(m.senttime.trim())) {
            // The check trims senttime, but DateUtils receives the value untrimmed.
            holder.timestamp.setText(DateUtils.toDisplayDate(m.senttime));
        } else {
            holder.timestamp.setText("");
        }
        // Stays 0 when sex is null, which passes 0 to setBackgroundResource below.
        int id = 0;
        if (m.sex != null) {
            // "v" or "vrouw", in any case, gives the female icon and any other non-null value
            // gives the male one. A null sex leaves id 0, which clears the background.
            id = (m.sex.equalsIgnoreCase("v") || m.sex.equalsIgnoreCase("vrouw")) ? R.drawable.ic_female : R.drawable.ic_male;
        }
        holder.sexIcon.setBackgroundResource(id);

        // The placeholder goes first so a recycled row does not keep the previous photo.
        holder.photo.setImageResource(R.drawable.bg_no_photo);
        // Only the first image is used: a list whose first entry is null or empty takes the else
        // branch even when later entries hold URLs.
        if (m != null && m.images != null && m.images.size() > 0 && !android.text.TextUtils.isEmpty(m.images.get(0))) {
            Picasso.with(context).load(m.images.get(0)).placeholder(R.drawable.bg_no_photo).error(R.drawable.bg_no_photo).into(holder.photo);
        } else {
            // Without a first image, the request is made with a null path and the same placeholder
            // and error image.
            Picasso.with(context).load((String) null).placeholder(R.drawable.bg_no_photo).error(R.drawable.bg_no_photo).into(holder.photo);
        }

        convertView.setTag(holder);

        return convertView;
    }
}
