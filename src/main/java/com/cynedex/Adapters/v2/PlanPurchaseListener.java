/*
 * Click handler for a plan card's upgrade button, made on each bind by SubscriptionPlanAdapter.
 * For teachers it first refuses any plan whose subject allowance is below the subjects already in
 * the profile, explaining why in a dialog. Otherwise it stores the plan's name and prices in
 * static fields of SubscriptionPlanAdapter and SubscriptionActivity, then asks
 * SubscriptionActivity to refresh its price summary.
 */
package com.cynedex.Adapters.v2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import chapterModels.SubscriptionPlanModel;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.SubscriptionActivity;

public class PlanPurchaseListener implements View.OnClickListener {
    public final SubscriptionPlanAdapter adapter;
    public final SubscriptionPlanModel plan;
    public final SubscriptionPlanAdapter.PlanViewHolder holder;
    public PlanPurchaseListener (SubscriptionPlanAdapter adapter, SubscriptionPlanModel plan, SubscriptionPlanAdapter.PlanViewHolder holder) {
        this.adapter = adapter;
        this.plan = plan;
        this.holder = holder;
    }
    @Override
    public void onClick (View view) {
        // Only teachers are checked, and the test is strict: a 5-subject plan is refused with 6
        // subjects in the profile but accepted with exactly 5.
        if (adapter.prefs.getString("userType", "").equals("teacher") && plan.subjectCount < DashboardActivity.subjectsCount) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setMessage("In this plan, you can get up to " + plan.subjectCount + " subject access and you have " + DashboardActivity.subjectsCount + " subjects in your profile. " +
                    "Please choose a different plan.");
            builder.setPositiveButton ("Okay", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            return;
        }
        // updatePriceSummary is called last, after the new name and prices are stored.
        SubscriptionPlanAdapter.selectedPlanName = adapter.plans.get(holder.getAdapterPosition()).name;
        SubscriptionActivity.originalPrice = plan.originalPrice;
        SubscriptionActivity.discount = plan.discountedPrice;
        SubscriptionActivity.updatePriceSummary();
    }
}
