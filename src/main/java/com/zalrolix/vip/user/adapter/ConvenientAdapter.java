package com.zalrolix.vip.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.activity.WebviewActivity;
import com.zalrolix.vip.user.webservice.response.ModulesBean;

import java.util.ArrayList;
import java.util.List;

public class ConvenientAdapter extends RecyclerView.Adapter<ConvenientAdapter.ModuleViewHolder> {

    public class ModuleViewHolder extends RecyclerView.ViewHolder{
        private Button btnModule;
        private Context context;
        public ModuleViewHolder(View view, Context context){
            super(view);
            this.context = context;
            btnModule = (Button) view.findViewById(R.id.button);
        }

        /**
         * Takes its own holder as a parameter so the click handler can read the holder's current
         * position at click time.
         */
        public void bind(final ModuleViewHolder vh, int position){
            btnModule.setText(modules.get(position).getName());
            // Cleared first because holders are recycled; without this, a row for a module with no
            // link would keep the previous module's handler.
            btnModule.setOnClickListener(null);
            if(modules.get(position).getClickUrl() != null){
                btnModule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the layout position at click time, not the bound position, so the
                        // link matches what the row shows when pressed.
                        int position = vh.getLayoutPosition();
                        String url = modules.get(position).getClickUrl();
                        if(url.contains("tel://")){
                           Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, WebviewActivity.class);
                            intent.putExtra("title", modules.get(position).getName());
                            intent.putExtra("link_url", url);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }

    }

    private List<ModulesBean.DataBean> modules = new ArrayList<ModulesBean.DataBean>();
    private LayoutInflater inflater;
    private Context context;
    public ConvenientAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public ModuleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(ModuleViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(ModuleViewHolder vh, int position){
        vh.bind(vh, position);
    }

    public void setModules(List<ModulesBean.DataBean> modules){
        this.modules = modules;
    }

    public ModuleViewHolder createHolder(ViewGroup viewGroup, int viewType){
        View v = inflater.inflate(R.layout.convenient_item, viewGroup, false);
        // Holders get the adapter's context, which they use to start activities.
        return new ModuleViewHolder(v, context);
    }
}
