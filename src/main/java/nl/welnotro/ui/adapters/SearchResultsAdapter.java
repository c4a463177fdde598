/*
 * Fills search result rows from SearchProfileUser items and reuses recycled rows through a
 * SearchResultsViewHolder kept in each row's tag. Each call writes every field, so no value from
 * an earlier position carries over: the nickname, the looking-for text, the age, the sex icon and
 * the photo, which Picasso loads.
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
import nl.welnotro.net.pojo.SearchProfileUser;

public class SearchResultsAdapter extends ItemListAdapter<SearchProfileUser> {
    private Context context;

    public SearchResultsAdapter(Context context, List<SearchProfileUser> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultsViewHolder holder;

        if (convertView == null) {
            // inflater and items are inherited from ItemListAdapter.
            convertView = inflater.inflate(R.layout.list_view_search_result_item, null);
            holder = new SearchResultsViewHolder(this);
            holder.nickname = (TextView) convertView.findViewById(R.id.search_textview_nickname);
            holder.lookingFor = (TextView) convertView.findViewById(R.id.search_textview_lookingfor);
            holder.age = (TextView) convertView.findViewById(R.id.search_textview_age);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.search_ic_sex);
            holder.photo = (ImageView) convertView.findViewById(R.id.search_user_imageview);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultsViewHolder) convertView.getTag();
        }

        SearchProfileUser r = items.get(position);
        if (!android.text.TextUtils.isEmpty(r.nickName)) {
            // The nickname is shown with a leading space; a null or empty nickname gives an empty
            // label.
            holder.nickname.setText(" " + r.nickName);
        } else {
            holder.nickname.setText("");
        }

        // The text comes from a string resource that takes lookingFor as its argument; a blank
        // value clears the text.
        if (!android.text.TextUtils.isEmpty(r.lookingFor.trim())) {
            holder.lookingFor.setText(context.getString(R.string.common_textview_looking_for, r.lookingFor));
        } else {
            holder.lookingFor.setText("");
        }

        if (!android.text.TextUtils.isEmpty(r.age.trim())) {
            // An age of 34 shows as "(34)".
            holder.age.setText("(" + r.age + ")");
        } else {
            holder.age.setText("");
        }

        int id = 0;
        if (null != r.gender) {
            // "v" or "vrouw", in any case, picks the female icon and any other non-null gender the
            // male one; a null gender keeps id 0, which clears the background.
            id = (r.gender.equalsIgnoreCase("v") || r.gender.equalsIgnoreCase("vrouw")) ? R.drawable.ic_female : R.drawable.ic_male;
        }
        holder.sexIcon.setBackgroundResource(id);

        // The photo is reset to the placeholder before loading, so a reused row does not show the
        // previous person's photo.
        holder.photo.setImageResource(R.drawable.bg_no_photo);
        if (r.image1 != null && !r.image1.isEmpty()) {
            Picasso.with(context).load(r.image1).placeholder(R.drawable.bg_no_photo).error(R.drawable.bg_no_photo).into(holder.photo);
        } else {
            Picasso.with(context).load((String) null).placeholder(R.drawable.bg_no_photo).error(R.drawable.bg_no_photo).into(holder.photo);
        }

        convertView.setTag(holder);

        return convertView;
    }


}
