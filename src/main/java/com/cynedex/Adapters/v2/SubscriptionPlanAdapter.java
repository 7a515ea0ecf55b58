/*
 * Shows subscription plans as cards in a RecyclerView. onBindViewHolder fills each PlanViewHolder
 * from one SubscriptionPlanModel, choosing silver or gold styling by planType, a single or
 * struck-through price pair, and which promo and message blocks show. Each bind attaches a
 * PlanPurchaseListener to the upgrade button and a PlanSelectListener to the card root; these read
 * the adapter's plans, context and prefs and write the chosen plan into shared static fields. The
 * adapter also receives Razorpay payment callbacks.
 */
package com.cynedex.Adapters.v2;

import views.ViewInflater;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import chapterModels.SubscriptionPlanModel;

import com.airbnb.lottie.LottieAnimationView;
import com.cynedex.R;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;

public class SubscriptionPlanAdapter extends RecyclerView.Adapter implements PaymentResultListener {

    /**
     * Indexed by adapter position; the click listeners also read it to find the chosen plan's
     * name.
     */
    public ArrayList<SubscriptionPlanModel> plans;
    public Context context;
    /**
     * Not set by the constructor but on each onCreateViewHolder, which RecyclerView runs before
     * any bind, so the listeners find it set.
     */
    public SharedPreferences prefs;
    /**
     * Static, so the chosen name can be read without a reference to the adapter; both click
     * listeners write it.
     */
    public static String selectedPlanName;
    /**
     * Static and replaced on every onCreateViewHolder, so it refers to the dialog built most
     * recently.
     */
    public static ProgressDialog progressDialog;

    public SubscriptionPlanAdapter(ArrayList<SubscriptionPlanModel> plans, Context context) {
        this.plans = plans;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlanViewHolder planViewHolder = (PlanViewHolder) holder;
        SubscriptionPlanModel plan = plans.get(position);
        planViewHolder.planTitle.setText(plan.title);

        // Only types 1 and 2 are styled; any other value leaves the background, animation and
        // label as a recycled card had them.
        if(plan.planType==1) {
            planViewHolder.planRoot.setBackgroundResource(R.drawable.sub_silver);
            planViewHolder.animationView.setAnimation(R.raw.silver_plan);
            planViewHolder.planType.setText("SILVER PLAN");
        } else if(plan.planType==2) {
            planViewHolder.planRoot.setBackgroundResource(R.drawable.sub_gold);
            planViewHolder.animationView.setAnimation(R.raw.gold_plan);
            planViewHolder.planType.setText("GOLD PLAN");
        }

        // Equal prices hide the discount badge and the struck-through price and show a single
        // price.
        if(plan.originalPrice==plan.discountedPrice) {
            planViewHolder.discountLayout.setVisibility(View.GONE);
            planViewHolder.originalPrice.setVisibility(View.GONE);
            planViewHolder.discountedPrice.setText("Rs " + plan.discountedPrice);
            planViewHolder.discountLayout.setVisibility(View.GONE);
        } else {
            planViewHolder.discountLayout.setVisibility(View.VISIBLE);
            planViewHolder.originalPrice.setVisibility(View.VISIBLE);
            planViewHolder.discountedPrice.setText("Rs " + plan.discountedPrice);
            planViewHolder.originalPrice.setText("Rs " + plan.originalPrice);
            planViewHolder.originalPrice.setPaintFlags(planViewHolder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The float cast comes before the division so the fraction survives; for example 300
            // and 200 give 100/300*100 = 33.33, which the int cast below truncates to "33% OFF".
            float discount = ((float) (plan.originalPrice-plan.discountedPrice)/(plan.originalPrice))*100;
            planViewHolder.discountLayout.setVisibility(View.VISIBLE);
            planViewHolder.discountPercent.setText(((int) discount)+"% OFF");
            // The expiry text is written only in this branch, where the two prices differ.
            planViewHolder.expiryText.setText("Expires on \n" + plan.expiryText);
        }

        // Each promo slot is hidden when its string is empty and shown with the text otherwise;
        // equals is called on the field, so it must be non-null.
        if(plan.promo1.equals("")) planViewHolder.promoLayout1.setVisibility(View.GONE);
        else {
            planViewHolder.promoLayout1.setVisibility(View.VISIBLE);
            planViewHolder.promoText1.setText(plan.promo1);
        }

        if(plan.promo2.equals("")) planViewHolder.promoLayout2.setVisibility(View.GONE);
        else {
            planViewHolder.promoLayout2.setVisibility(View.VISIBLE);
            planViewHolder.promoText2.setText(plan.promo2);
        }

        if(plan.promo3.equals("")) planViewHolder.promoLayout3.setVisibility(View.GONE);
        else {
            planViewHolder.promoLayout3.setVisibility(View.VISIBLE);
            planViewHolder.promoText3.setText(plan.promo3);
        }

        if(plan.promo4.equals("")) planViewHolder.promoLayout4.setVisibility(View.GONE);
        else {
            planViewHolder.promoLayout4.setVisibility(View.VISIBLE);
            planViewHolder.promoText4.setText(plan.promo4);
        }

        if(plan.promo5.equals("")) planViewHolder.promoLayout5.setVisibility(View.GONE);
        else {
            planViewHolder.promoLayout5.setVisibility(View.VISIBLE);
            planViewHolder.promoText5.setText(plan.promo5);
        }

        // The info message follows the same rule: empty hides it, anything else is shown.
        if(plan.message.equals("")) planViewHolder.messageLayout.setVisibility(View.GONE);
        else {
            planViewHolder.messageLayout.setVisibility(View.VISIBLE);
            planViewHolder.messageText.setText(plan.message);
        }

        // New listeners are made on every bind, so each captures the plan now in this card rather
        // than one from an earlier use of the holder.
        planViewHolder.upgradeButton.setOnClickListener(new PlanPurchaseListener(this, plan, planViewHolder));
        planViewHolder.planRoot.setOnClickListener(new PlanSelectListener(this, plan, planViewHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_subscription_new, parent, false);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Loaded here rather than in the constructor; it is the same CyneDexPrefs store that
        // TeacherAddSubjects uses, and the listeners read its userType key.
        prefs = context.getSharedPreferences("CyneDexPrefs", Context.MODE_PRIVATE);
        return new PlanViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    /**
     * Holds the views of one plan card; the fields are public so the adapter can fill them on each
     * bind.
     */
    public class PlanViewHolder extends RecyclerView.ViewHolder {

        // rl_root
        public RelativeLayout planRoot;
        // rl_discount
        public RelativeLayout discountLayout;
        public TextView discountedPrice;
        public TextView originalPrice;
        public TextView discountPercent;
        // tv_txt_plan
        public TextView planTitle;
        // tv_expiry
        public TextView expiryText;
        // ll_msgInfo
        public LinearLayout messageLayout;
        public TextView messageText;
        // llp_3
        public LinearLayout promoLayout3;
        public TextView promoText3;
        // ll_4
        public LinearLayout promoLayout4;
        public TextView promoText4;
        // llp_2
        public LinearLayout promoLayout2;
        public TextView promoText2;
        // llp_1
        public LinearLayout promoLayout1;
        public TextView promoText1;
        // ll_3
        public LinearLayout promoLayout5;
        public TextView promoText5;

        public TextView planType;
        public TextView upgradeButton;

        public LottieAnimationView animationView;


        /**
         * Looks up every view once per card, so binding only sets text, visibility and listeners.
         */
        public PlanViewHolder(@NonNull View itemView) {
            super(itemView);
            RelativeLayout mainLayout = itemView.findViewById(R.id.rl_main);
            discountLayout = itemView.findViewById(R.id.rl_discount);

            planTitle = itemView.findViewById(R.id.tv_txt_plan);
            discountedPrice = itemView.findViewById(R.id.tv_discounted_price);
            originalPrice = itemView.findViewById(R.id.tv_original_price);
            discountPercent = itemView.findViewById(R.id.tv_discount_percent);

            promoText1 = itemView.findViewById(R.id.tv_promo1);
            promoText2 = itemView.findViewById(R.id.tv_promo2);
            promoText3 = itemView.findViewById(R.id.tv_promo3);
            promoText4 = itemView.findViewById(R.id.tv_promo4);
            promoText5 = itemView.findViewById(R.id.tv_promo5);

            planType = itemView.findViewById(R.id.tv_planType);

            messageText = itemView.findViewById(R.id.tv_messageInfo);

            planTitle = itemView.findViewById(R.id.tv_txt_plan);
            upgradeButton = itemView.findViewById(R.id.upgrade_btn);

            promoLayout1 = itemView.findViewById(R.id.llp_1);
            promoLayout2 = itemView.findViewById(R.id.llp_2);
            promoLayout3 = itemView.findViewById(R.id.llp_3);
            promoLayout4 = itemView.findViewById(R.id.ll_4);
            promoLayout5 = itemView.findViewById(R.id.ll_3);

            planRoot = itemView.findViewById(R.id.rl_root);
            expiryText = itemView.findViewById(R.id.tv_expiry);
            messageLayout = itemView.findViewById(R.id.ll_msgInfo);

            animationView = itemView.findViewById(R.id.animation_view);

        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        Toast.makeText(context, "Payment Success", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentError(int i, String s) {
    }
}
