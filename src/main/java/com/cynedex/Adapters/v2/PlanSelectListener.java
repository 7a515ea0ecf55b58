/*
 * Click handler for a whole plan card, attached to its root layout by SubscriptionPlanAdapter. Its
 * body matches PlanPurchaseListener, so tapping the card and tapping upgrade select a plan the
 * same way. Teachers are first held to the plan's subject allowance, and a refused plan leaves the
 * current selection untouched.
 */
package com.cynedex.Adapters.v2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import chapterModels.SubscriptionPlanModel;

import com.cynedex.Activities.DashboardActivity;
import com.cynedex.Activities.SubscriptionActivity;

public class PlanSelectListener implements View.OnClickListener {
    public final SubscriptionPlanAdapter adapter;
    public final SubscriptionPlanModel plan;
    public final SubscriptionPlanAdapter.PlanViewHolder holder;
    public PlanSelectListener (SubscriptionPlanAdapter adapter, SubscriptionPlanModel plan, SubscriptionPlanAdapter.PlanViewHolder holder) {
        this.adapter = adapter;
        this.plan = plan;
        this.holder = holder;
    }
    @Override
    public void onClick (View view) {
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
            // Returning here keeps the previously chosen plan and prices as they were.
            return;
        }
        // The name is read through the holder's current position while the prices come from the
        // plan captured at bind time; both refer to the same item only while the list is unchanged
        // since binding.
        SubscriptionPlanAdapter.selectedPlanName = adapter.plans.get(holder.getAdapterPosition()).name;
        SubscriptionActivity.originalPrice = plan.originalPrice;
        SubscriptionActivity.discount = plan.discountedPrice;
        SubscriptionActivity.updatePriceSummary();
    }
}
