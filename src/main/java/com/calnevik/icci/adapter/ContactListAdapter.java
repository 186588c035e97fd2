/*
 * Lists contact entries in a RecyclerView, one row with an icon and text per entry, and acts on
 * taps. onBindViewHolder picks the icon from the entry's type and shows its info text. The holder,
 * bound through ButterKnife, reports each tap to the optional ContactClickListener with the row's
 * position. For email entries it then opens a chooser to send mail, and for web, video and
 * catalogue entries it opens the entry's link; other types only notify the listener.
 */
package com.calnevik.icci.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.icci.R;
import com.calnevik.icci.model.Contact;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with its argument; a null argument makes
     * getItemCount report zero rows.
     */
    private List<Contact> contacts = new ArrayList<>();
    private Context context;

    public interface ContactClickListener {
        void onClick(int position);
    }

    /**
     * When null, taps still run the built-in email and link actions.
     */
    @Nullable
    private ContactClickListener listener;

    public ContactListAdapter(List<Contact> contacts, Context context, @Nullable ContactClickListener listener) {
        this.contacts = contacts;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Contact contact = contacts.get(position);

        // The web icon is the default for WEB and for any type without a case below.
        int iconResId = R.drawable.ic_web;
        switch (contact.getType()) {
            case COMPANY:
                iconResId = R.drawable.ic_company2;
                break;
            case ADDRESS:
                iconResId = R.drawable.ic_address;
                break;
            case PHONE:
                iconResId = R.drawable.ic_phone;
                break;
            case FAX:
                iconResId = R.drawable.ic_fax;
                break;
            case EMAIL:
                iconResId = R.drawable.ic_email;
                break;
            case VIDEO:
                iconResId = R.drawable.ic_video;
                break;
            case CATALOGUE:
                iconResId = R.drawable.ic_catalogue;
                break;
            case INFO:
                iconResId = R.drawable.ic_info2;
                break;
        }

        // fit() waits until the view is measured and scales the drawable to its size.
        Picasso.with(context)
                .load(iconResId)
                .fit()
                .into(holder.icon);
        holder.title.setText(contact.getInfo());
    }

    @Override
    public int getItemCount() {
        if (contacts != null) {
            return contacts.size();
        } else {
            return 0;
        }
    }

    /**
     * Inner class so the click handler can reach contacts, context and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_icon)
        ImageView icon;
        @BindView(R.id.contact_title)
        TextView title;

        public ViewHolder(final View itemView) {
            super(itemView);
            // Fills the @BindView fields; it must run before those fields are used.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A row being removed or rebound has no position.
                    if (position == RecyclerView.NO_POSITION) return;
                    // The listener is told first, before any intent is started.
                    if (listener != null) {
                        listener.onClick(position);
                    }
                    Contact contact = contacts.get(position);
                    switch (contact.getType()) {
                        case EMAIL: {
                            String email = contact.getInfo();
                            Uri uri = Uri.parse("mailto:" + email)
                                    .buildUpon()
                                    .build();
                            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
                            context.startActivity(Intent.createChooser(intent, "Send email to " + email));
                        }
                        break;
                        case WEB:
                        case VIDEO:
                        case CATALOGUE: {
                            // These types open getLink rather than getInfo, and a null or empty
                            // link makes the tap do nothing beyond the listener call.
                            String link = contact.getLink();
                            if (link != null && link.isEmpty() == false) {
                                String url;
                                if (link.startsWith("http://") || link.startsWith("https://")) {
                                    url = link;
                                } else {
                                    url = "http://" + link;
                                }

                                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                                context.startActivity(intent);
                            }
                        }
                        break;
                    }
                }
            });
        }
    }
}
