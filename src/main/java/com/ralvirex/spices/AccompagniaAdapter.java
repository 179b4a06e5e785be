/*
 * Adapts two parallel string lists to a ListView. Each row shows the desc entry at its position,
 * and tapping a row opens AccompagnaDetails with that position's id and desc plus a fixed title.
 * Rows are recycled through a ViewHolder stored as the view tag. Every bind attaches a fresh
 * listener that captures the row's own position.
 */
package com.ralvirex.spices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.ralvirex.R;

import java.util.List;

public class AccompagniaAdapter extends BaseAdapter{
	public LayoutInflater inflater;
	/**
	 * These are parallel lists indexed by row position. getCount uses desc, so id must be at least
	 * as long as desc.
	 */
	List<String> id, desc;
	int index;
	public Activity context;
	ViewHolder holder;
	AQuery aq;

	public AccompagniaAdapter(Activity context, List<String> id,List<String> desc) {
		super();
		this.context = context;
		this.id = id;
		this.desc = desc;
		aq = new AQuery(context);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
	}

	public int getCount() {
		return desc.size();
	}

	public Object getItem(int arg0) {
		return desc.get(arg0);
	}

	public long getItemId(int arg0) {
		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		index=position;

		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mixtures_list_structure, null);
			holder.desc = (TextView)convertView.findViewById(R.id.title); 
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}

		// A new listener is needed on each bind, because a recycled view would otherwise keep the
		// listener for its old position. The listener copies the position at creation, since the
		// shared index field is overwritten by each later getView call.
		convertView.setOnClickListener(new MyOnClickListener(index));


		aq.id(holder.desc).text(desc.get(position));

		return convertView;
	}

	private class MyOnClickListener implements OnClickListener
	{
		private int idx;
		MyOnClickListener(int index) {
			idx = index;

		}
		public void onClick(View v) {
			Intent infoIntent = new Intent(context, AccompagnaDetails.class);
			infoIntent.putExtra("id_accom", id.get(idx));
			// The same Italian title is sent for every row. AccompagnaDetails shows it only when
			// the language preference is Italian.
			infoIntent.putExtra("title_accom", "Si accompagna con " );
			infoIntent.putExtra("description_accom", desc.get(idx));
			context.startActivity(infoIntent);

		}   
	}
	
	public static class ViewHolder
	{
		TextView desc;
		
	}
}
