/*
 * RecyclerView adapter that inflates item_subscription rows into ItemViewHolder and also acts as a
 * Razorpay PaymentResultListener, receiving the success and error callbacks of a payment.
 */
package com.cynedex.Adapters;

import views.ViewInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.R;
import com.razorpay.PaymentResultListener;

public class ViewPagerAdapter extends RecyclerView.Adapter implements PaymentResultListener {
    public static String paymentId;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder itemViewHolder = (ItemViewHolder)holder;
        throw null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView attaches each row itself.
        View view = ViewInflater.inflate(parent, R.layout.item_subscription,parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        throw null;
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView txtDays = itemView.findViewById(R.id.txtDays);
            TextView price = itemView.findViewById(R.id.price);
            TextView txtt = itemView.findViewById(R.id.txtt);
            AppCompatButton upgrade = itemView.findViewById(R.id.upgrade);
        }
    }
    @Override
    public void onPaymentSuccess(String s) {
        Toast.makeText(null, "Payment Success", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentError(int i, String s) {

    }

}
