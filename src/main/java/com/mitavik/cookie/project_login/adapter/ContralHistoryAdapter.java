/*
 * Shows the history of control commands sent to a device, one row per record. The processing state
 * of each record decides the status colour, which time fields appear and whether a delete icon is
 * offered. Tapping the icon asks for confirmation and then passes the record's autoid to the
 * hosting Context, which must implement OnCancleCommandListener.
 */
package com.mitavik.cookie.project_login.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.data.AdapterContralHistoryData;

import java.util.List;

/**
 * 控制命令记录适配器
 */

public class ContralHistoryAdapter extends BaseAdapter {

    private List<AdapterContralHistoryData> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnCancleCommandListener listener;

    public ContralHistoryAdapter(Context context,List<AdapterContralHistoryData> list){
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
        // The Context passed in must implement OnCancleCommandListener; otherwise this cast throws
        // ClassCastException when the adapter is built.
        listener = (OnCancleCommandListener)context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.adapter_contralhistory,null);
        }
        TextView title = (TextView)convertView.findViewById(R.id.tv_contralhistory_title);
        TextView command = (TextView)convertView.findViewById(R.id.tv_contralhistory_command);
        TextView time = (TextView)convertView.findViewById(R.id.tv_contralhistory_time);
        TextView executeTime = (TextView)convertView.findViewById(R.id.tv_execution_time);
        TextView account = (TextView)convertView.findViewById(R.id.tv_contralhistory_account);
        TextView isComplete = (TextView)convertView.findViewById(R.id.tv_contralhistory_iscomplete);
        ImageView delete = (ImageView)convertView.findViewById(R.id.iv_contralhistory_delete);

        //获取集合中的一条数据
        AdapterContralHistoryData data = mList.get(position);

        title.setText(data.getTitle());
        command.setText(data.getCommand());
        account.setText(data.getAccount());
        isComplete.setText(data.getIsComplete());

        // State "0" and any unknown state show red, the record time and the delete icon; "1" shows
        // blue with send and return times and no icon; "2" shows grey, the record time and no
        // icon. Every branch sets all three views, so a recycled row keeps nothing from its
        // previous record.
        switch (data.getProcessstate()){
            case "0":
                isComplete.setTextColor(0xffff0000);
                time.setText(data.getTime());
                executeTime.setText("");
                delete.setVisibility(View.VISIBLE);
                break;
            case "1":
                isComplete.setTextColor(0xff56a4f6);
                time.setText(data.getSendTime());
                executeTime.setText(data.getBackTime());
                delete.setVisibility(View.GONE);
                break;
            case "2":
                isComplete.setTextColor(0xff959595);
                time.setText(data.getTime());
                executeTime.setText("");
                delete.setVisibility(View.GONE);
                break;
            default:
                isComplete.setTextColor(0xffff0000);
                time.setText(data.getTime());
                executeTime.setText("");
                delete.setVisibility(View.VISIBLE);
                break;
        }
        // The listener is attached again on every bind and captures the current position, so a
        // recycled row's icon acts on the record now shown in it.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });

        return convertView;
    }

    /**
     * Confirmation before cancelling; the positive button reads the autoid of the record at the
     * captured position and hands it to the host.
     */
    private void showDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(R.string.remove_command);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The adapter does not remove the row itself; updating the list is left to the
                // host.
                listener.onCancleCommandListener(mList.get(position).getAutoid());
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        builder.create().show();
    }

    /**
     * Implemented by the Context given to the constructor; receives the autoid of the record the
     * user chose to cancel.
     */
    public interface OnCancleCommandListener{
        public void onCancleCommandListener(String autoid);
    }
}
