/*
 * Shows business cards in a RecyclerView, one inflated item_business_card row per card, and turns
 * taps into actions. onCreateViewHolder inflates the row; the holder finds its views once and
 * attaches two click handlers, and onBindViewHolder fills those views from the card at the bound
 * position. The adapter and every holder share the card list and context, and binds and clicks
 * read the list through the reference the caller passed in. A tap on the email icon hands the card
 * to FairUtil.createVCFFile, and a tap anywhere else on the row opens BusinessCardDetailActivity
 * with the card as an extra.
 */
package com.calnevik.icci.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevik.icci.R;
import com.calnevik.icci.activity.BusinessCardDetailActivity;
import com.calnevik.icci.model.BusinessCard;
import com.calnevik.icci.util.FairUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BusinessCardsAdapter extends RecyclerView.Adapter<BusinessCardsAdapter.BusinessCardViewHolder> {

    /**
     * Held by reference, so getItemCount and each bind and click see the caller's current
     * contents.
     */
    private ArrayList<BusinessCard> businessCards;
    /**
     * Used to inflate rows, to run Picasso and to start the detail activity.
     */
    private Context context;

    public BusinessCardsAdapter(Context context, ArrayList<BusinessCard> businessCards) {
        this.context = context;
        this.businessCards = businessCards;
    }

    @Override
    public BusinessCardsAdapter.BusinessCardViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_business_card, parent, false);
        return new BusinessCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BusinessCardsAdapter.BusinessCardViewHolder businessCardViewHolder, final int position) {

        // Any exception while binding is printed and swallowed, so the row keeps whatever was set
        // on it before the failure.
        try {
            BusinessCard businessCard = businessCards.get(position);
            // Builds "First Last" from whichever parts are non-null; e.g. only a last name "Doe"
            // gives " Doe", which the trim below turns into "Doe".
            String fullName = "";

            if (businessCard.getFirstName() != null) {
                fullName += businessCard.getFirstName();
            }

            if (businessCard.getLastName() != null) {
                fullName += " " + businessCard.getLastName();
            }

            // Trimming also turns a name made only of spaces into the empty string, which hides
            // the name view.
            fullName = fullName.trim();
            // Each field is shown when it has text and otherwise hidden, as the item layout starts
            // it, so a recycled row keeps nothing of the card it showed before.
            if (fullName.isEmpty() == false) {
                businessCardViewHolder.mName.setVisibility(View.VISIBLE);
                businessCardViewHolder.mName.setText(fullName);
            } else {
                // The text is cleared as well as hidden because the email click reads mName's text
                // for the vCard.
                businessCardViewHolder.mName.setText("");
                businessCardViewHolder.mName.setVisibility(View.GONE);
            }

            // A null or empty title hides the view; the three blocks below apply the same rule to
            // company, email and phone.
            if (businessCard.getTitle() != null && businessCard.getTitle().isEmpty() == false) {
                businessCardViewHolder.mTitle.setVisibility(View.VISIBLE);
                businessCardViewHolder.mTitle.setText(businessCard.getTitle());
            } else {
                businessCardViewHolder.mTitle.setVisibility(View.GONE);
            }

            if (businessCard.getCompanyName() != null && businessCard.getCompanyName().isEmpty() == false) {
                businessCardViewHolder.mCompanyName.setVisibility(View.VISIBLE);
                businessCardViewHolder.mCompanyName.setText(businessCard.getCompanyName());
            } else {
                businessCardViewHolder.mCompanyName.setVisibility(View.GONE);
            }

            if (businessCard.getEmail() != null && businessCard.getEmail().isEmpty() == false) {
                businessCardViewHolder.mEmailAddress.setVisibility(View.VISIBLE);
                businessCardViewHolder.mEmailAddress.setText(businessCard.getEmail());
            } else {
                businessCardViewHolder.mEmailAddress.setVisibility(View.GONE);
            }

            if (businessCard.getPhoneNumber() != null && businessCard.getPhoneNumber().isEmpty() == false) {
                businessCardViewHolder.mPhoneNumber.setVisibility(View.VISIBLE);
                businessCardViewHolder.mPhoneNumber.setText(businessCard.getPhoneNumber());
            } else {
                businessCardViewHolder.mPhoneNumber.setVisibility(View.GONE);
            }

            // Picasso fits the image inside the view and shows the default visitor picture while
            // loading and on failure. With no URL, the default picture is shown.
            if (businessCard.getProfilePicUrl() != null && businessCard.getProfilePicUrl().isEmpty() == false) {
                Picasso.with(context)
                        .load(businessCard.getProfilePicUrl())
                        .fit()
                        .centerInside()
                        .error(R.drawable.visitor_profile_pic)
                        .placeholder(R.drawable.visitor_profile_pic)
                        .into(businessCardViewHolder.mUserImage);
            } else {
                // Cancelling first stops a load started for this recycled row's previous card from
                // replacing the default picture when that load completes.
                Picasso.with(context).cancelRequest(businessCardViewHolder.mUserImage);
                businessCardViewHolder.mUserImage.setImageResource(R.drawable.visitor_profile_pic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the count is its current size.
        return businessCards.size();
    }


    /**
     * Inner class so its click handlers can read the adapter's businessCards and context.
     */
    public class BusinessCardViewHolder extends RecyclerView.ViewHolder {

        private ImageView mUserImage;
        private TextView mName;
        private TextView mTitle;
        private TextView mCompanyName;
        private TextView mEmailAddress;
        private TextView mPhoneNumber;
        /**
         * The email icon container has its own click handler, which exports the card rather than
         * opening the detail screen.
         */
        private LinearLayout mSendEmail;
        private View mSeparator;

        public BusinessCardViewHolder(View itemView) {
            super(itemView);
            mSeparator = itemView.findViewById(R.id.separator);
            mUserImage = (ImageView) itemView.findViewById(R.id.card_image);
            mName = (TextView) itemView.findViewById(R.id.card_full_name);
            mTitle = (TextView) itemView.findViewById(R.id.card_title);
            mCompanyName = (TextView) itemView.findViewById(R.id.card_company_name);
            mEmailAddress = (TextView) itemView.findViewById(R.id.card_email_address);
            mPhoneNumber = (TextView) itemView.findViewById(R.id.card_phone_number);
            mSendEmail = (LinearLayout) itemView.findViewById(R.id.card_email_icon);

            mSendEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current place in the data, which can
                    // differ from the position it was bound at after items move; NO_POSITION means
                    // the row is not tied to any item right now, so the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    BusinessCard businessCard = businessCards.get(position);

                    // The name passed is the text shown in the row, so a card with no first or
                    // last name passes an empty string.
                    FairUtil.createVCFFile(context, businessCard, mName.getText().toString());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    BusinessCard businessCard = businessCards.get(position);
                    Intent intent = new Intent(context, BusinessCardDetailActivity.class);
                    // Passing the card as an intent extra requires BusinessCard to be Parcelable
                    // or Serializable.
                    intent.putExtra("businessCard", businessCard);
                    context.startActivity(intent);
                }
            });
        }
    }
}
