/*
 * Binds a list of Poem objects to poem_row rows, showing each poem's name and its id. Tapping a
 * row's card opens PoemDetail with the poem text and name as the "fullpoem" and "poemname" extras
 * that PoemDetail reads. It does this only while a network is connected; otherwise it shows a
 * retry dialog. The adapter keeps the given list reference and reports its size as the item count.
 */
package com.talnedex.rabindranathtagore.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talnedex.rabindranathtagore.DataStorage;
import com.talnedex.rabindranathtagore.R;
import com.talnedex.rabindranathtagore.activities.PoemDetail;
import com.talnedex.rabindranathtagore.model.Poem;

import java.util.List;

public class PoemAdapter extends RecyclerView.Adapter<PoemAdapter.MyViewHolder> {
    private Context ctx;
    private List<Poem> PoemList;
    DataStorage storage;

    /**
     * The item count comes from poemList.size() alone, and totalitems plays no part.
     */
    public PoemAdapter(Context ctx, int totalitems, List<Poem> poemList) {
        this.ctx = ctx;
        this.PoemList = poemList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed, so the row is created detached and RecyclerView attaches it later.
        View view = LayoutInflater.from(ctx).inflate(R.layout.poem_row, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The final local lets the click listener capture the poem bound now. Rebinding a recycled
        // holder replaces the listener.
        final Poem CurrentPoem = PoemList.get(position);
        holder.txtpoemname.setText(CurrentPoem.getPoemname());
        // The id is turned into a String, since setText(int) would treat the number as a resource
        // id.
        holder.poemcount.setText(String.valueOf(CurrentPoem.getId()));
        holder.crdpoem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isNetworkConnected()){
                    Intent intent = new Intent(ctx, PoemDetail.class);
                    intent.putExtra("fullpoem", CurrentPoem.getPoem());
                    intent.putExtra("poemname", CurrentPoem.getPoemname());
                    ctx.startActivity(intent);
                }else{
                    CheckInternetConnection();
                }
            }
        });
    }

    /**
     * Retry opens a new dialog if still offline. Once connected it just closes and the reader taps
     * the row again.
     */
    private void CheckInternetConnection() {
        AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
        builder.setTitle("Connection Failed");
        builder.setMessage("Check Internet Connection");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(!isNetworkConnected()){
                    CheckInternetConnection();
                }
            }
        });
        builder.setNegativeButton("okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline.
        return connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected();
    }

    @Override
    public int getItemCount() {
        return PoemList.size();
    }

    /**
     * Holds the card and two text views, looked up once for each inflated row and reused when the
     * row is rebound.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CardView crdpoem;
        TextView txtpoemname, poemcount;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            crdpoem = itemView.findViewById(R.id.crdpoem);
            txtpoemname = itemView.findViewById(R.id.txtpoemname);
            poemcount = itemView.findViewById(R.id.poemcount);
        }
    }
}
