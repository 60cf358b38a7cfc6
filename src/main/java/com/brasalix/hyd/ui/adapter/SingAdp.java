/*
 * Shows a list of rows, each a string map, and binds their keys to a text, time and avatar view;
 * tapping an avatar opens a profile page for that row. Building the adapter and each addData call
 * run doMsg, which gathers the distinct "j" values of rows with no "head" and looks them up in the
 * local store on a background thread. Matches are written back into the row maps and the list is
 * refreshed. The "j" values still unresolved are then asked of the server in batches, whose
 * results update the rows the same way. Every loop over data synchronizes on the list.
 */
package com.brasalix.hyd.ui.adapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasalix.hyd.dao.UserInfoDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.GetUserInfoTask;
import com.brasalix.hyd.ui.activity.PersonalHomePage_OtherActivity;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.util.MyImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lu.calnerel.mhd.R;

public class SingAdp extends BaseAdapter{

    /**
     * The initializer is replaced in the constructor, which stores the caller's list itself, so
     * the caller's later changes to that list show here too.
     */
    private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

    public SingAdp(ArrayList<HashMap<String, String>> data){
        this.data = data;
        // Lookups start at once, so rows that arrive without "head" get it filled in later.
        doMsg();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as is, so every view is set again on each call, including the
        // click listener.
        if(view == null){
            view = LayoutInflater.from(GlobalVar.hiydapp).inflate(R.layout.adp_ql_qd, null);
        }
        final HashMap<String, String> row = data.get(position);
        final TextView nameTv = (TextView) ViewHolder.get(view, R.id.name);
        TextView timTv = (TextView) ViewHolder.get(view, R.id.time);
        timTv.setText(row.get("sj"));
        String sex = row.get("q2");
        nameTv.setText(row.get("q3"));
        String falg = row.get("fsjs");
        ImageView txIv = (ImageView) ViewHolder.get(view, R.id.head);
        String head = row.get("head");
        // When "fsjs" is "1", the avatar comes from tempHead if set, otherwise from "p33" of
        // selfinfoHash. A null result becomes the empty string; if selfinfoHash is null, the row's
        // own "head" is kept.
        if(falg.equals("1")) {
            if (GlobalVar.tempHead != null){
                head = GlobalVar.tempHead;
            }else{
                if(GlobalVar.selfinfoHash != null)
                    head = GlobalVar.selfinfoHash.get("p33");
                if(head == null)
                    head = "";
            }
            MyImageLoaderHelper.loadTx_self(view.getContext(), head, sex, 2, txIv);
        }else{
            MyImageLoaderHelper.loadTx(view.getContext(), head, sex, 2, txIv);
        }
        // A new listener is set on each bind so a recycled view always opens the row now shown in
        // it.
        txIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_tx(row, v);
            }
        });

        return view;
    }

    public void addData(HashMap<String, String> row){
        data.add(row);
        notifyDataSetChanged();
        // doMsg rescans the whole list, so rows that were looked up before but still have no
        // "head" are requested again.
        doMsg();
    }

    public void click_tx(HashMap<String,String> row, View v){
        // A "j" equal to selfDd opens the user's own page; any other value opens the page for
        // another user.
        String m_dd = row.get("j");
        Intent i;
        if (m_dd.equals(GlobalVar.selfDd))
            i = new Intent(v.getContext(), Personalhomepage.class);
        else
            i = new Intent(v.getContext(), PersonalHomePage_OtherActivity.class);


        // Views are inflated with the application context, and starting an activity from a context
        // that is not an activity needs FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("dd", m_dd);
        i.putExtra("code", row.get("q6"));
        i.putExtra("protocol", row);
        i.putExtra("showEdite", false);
        v.getContext().startActivity(i);
    }

    private void doMsg() {
        if(data != null){
            // Each "j" is added once, so three rows with the same "j" and no "head" give one
            // lookup.
            ArrayList<String> dds = new ArrayList<String>();
            synchronized (data) {
                for (HashMap<String, String> row : data) {
                    if(row.get("head") == null && !dds.contains(row.get("j"))){
                        dds.add(row.get("j"));
                    }
                }
            }
            loadMsg(dds);
        }
    }

    private void loadMsg(final ArrayList<String> dds) {
        new AsyncTask<ArrayList<String>, Object, ArrayList<HashMap<String, String>>>(){
            private ArrayList<String> ds;
            @Override
            protected ArrayList<HashMap<String, String>> doInBackground(ArrayList<String>... params) {
                // ds is the same list object as dds. It is kept in a field so onPostExecute can
                // remove the ids it resolves.
                ds = params[0];
                return UserInfoDao.getUsers(GlobalVar.hiydapp, ds.toArray(new String[0]));
            }

            @Override
            protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
                // onPostExecute runs on the UI thread, so the list can be refreshed here. Every
                // row in data whose "j" matches is updated, not just the first one.
                for (HashMap<String, String> row: result) {
                    if(row.get("p1") != null) {
                        synchronized (data) {
                            for (HashMap<String, String> r : data) {
                                if (row.get("p1").equals(r.get("j"))) {
                                    // After this loop, ds holds only the ids missing from the
                                    // local store, and only those go to the server.
                                    ds.remove(row.get("p1"));
                                    String h = row.get("p33");
                                    if (h == null)
                                        h = "";
                                    r.put("head", h);
                                    r.put("sex", row.get("p4"));
                                    r.put("name", row.get("p2"));
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                // Users not in the local store are requested from the server in batches of 38.
                if(!ds.isEmpty()){
                    // With 80 ids, the batches are 0 to 38, then 38 to 76, and then, because 114
                    // is past 80, 76 to 80, which ends the loop.
                    boolean b = true;
                    int i = 0;
                    while (b){
                        int index = i + 38;
                        if(i+38 > ds.size()){
                            b = false;
                            index = ds.size();
                        }
                        // subList is a view of ds. It is copied into an array before the task is
                        // built.
                        List<String> dds = ds.subList(i, index);
                        new GetUserInfoTask(GlobalVar.selfDd, GlobalVar.ssu, dds.toArray(new String[0]), "12", GlobalVar.hiydapp) {
                            @Override
                            public void onUsersInfoResult(ArrayList<HashMap<String, String>> result) {
                                for (HashMap<String, String> row: result) {
                                    if(row.get("p1") != null) {
                                        synchronized (data) {
                                            for (HashMap<String, String> r : data) {
                                                if (row.get("p1").equals(r.get("j"))) {
                                                    String h = row.get("p33");
                                                    if (h == null)
                                                        h = "";
                                                    r.put("head", h);
                                                    r.put("sex", row.get("p4"));
                                                    r.put("name", row.get("p2"));
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }.exc();
                        i += 38;
                    }
                }
            }
        }.execute(dds);
    }
}
