/*
 * Shows a list of referred user names. Each row displays the full name and a one-letter badge made
 * from its first character.
 */
package app.adapters2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynedex.R;

import java.util.List;

import views.ViewInflater;

public class ReferredUsersAdapter extends RecyclerView.Adapter<ReferredUsersAdapter.ReferredUserViewHolder> {

    public List<String> items;

    public ReferredUsersAdapter(List<String> items, Context context) {
        this.items = items;
    }

    @NonNull
    @Override
    public ReferredUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_referredusers, parent, false);
        return new ReferredUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReferredUserViewHolder holder, int position) {

        holder.usernameView.setText(items.get(position));
        // Uppercases the whole name, then takes index 0, so "alice" shows "A". An empty name
        // throws StringIndexOutOfBoundsException, so each entry must be non-empty.
        char head = items.get(position).toUpperCase().charAt(0);
        // Appending an empty string turns the char into a String for setText.
        holder.headView.setText(head+"");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ReferredUserViewHolder extends RecyclerView.ViewHolder {
        public TextView usernameView, headView;

        public ReferredUserViewHolder(@NonNull View itemView) {
            super(itemView);
            usernameView = (TextView) itemView.findViewById(R.id.tv_username);
            headView = (TextView) itemView.findViewById(R.id.tv_head);
        }
    }
}
