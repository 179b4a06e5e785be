/*
 * Adapts three parallel string lists to a ListView. Each row shows its name with HTML markup
 * stripped. Tapping a row opens CuriositaDetails, passing that position's id, name and
 * description. Recycled rows reuse a ViewHolder kept in the view tag, and each bind sets a new
 * click listener bound to that row's position.
 */
package com.ralvirex.spices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.ralvirex.R;

import java.util.List;

public class CuriositaAdapter extends BaseAdapter{


	public LayoutInflater inflater;
	/**
	 * These are parallel lists indexed by row position. The count comes from id, so name and
	 * description must each hold at least as many entries as id.
	 */
	List<String> id, name, description;
	int index;
	public Activity context;
	ViewHolder holder;
	AQuery aq;

	public CuriositaAdapter(Activity context, List<String> id,List<String> name,List<String> description) {
		super();
		this.context = context;
		this.id = id;
		this.name = name;
		this.description = description;
		aq = new AQuery(context);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
	}

	public int getCount() {
		return id.size();
	}

	public Object getItem(int arg0) {
		// Returns the id string for the row, not its name or description.
		return id.get(arg0);
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		index=position;

		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.spf_spices_recipes_curiosity_structure, null);
			holder.title = (TextView)convertView.findViewById(R.id.title); 
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}

		// The position is captured in the listener, because the index field changes with every
		// getView call. Recycled views get their listener replaced here, so taps follow the row's
		// current data.
		convertView.setOnClickListener(new MyOnClickListener(index));


		// Markup is stripped only for display. The click listener below still sends the raw name.
		aq.id(holder.title).text(Html.fromHtml(name.get(position)).toString());

		return convertView;
	}

	private class MyOnClickListener implements OnClickListener
	{
		private int idx;
		MyOnClickListener(int index) {
			idx = index;

		}
		public void onClick(View v) {
			Intent infoIntent = new Intent(context, CuriositaDetails.class);
			infoIntent.putExtra("id_curiosity", id.get(idx));
			// The raw text is passed, and CuriositaDetails runs Html.fromHtml on it itself.
			// Stripping it here too would only repeat that work.
			infoIntent.putExtra("title_curiosity", name.get(idx));
			infoIntent.putExtra("description_curiosity", description.get(idx));
			Log.d("CuriositaAdapter","Description: "+description.get(idx));
			context.startActivity(infoIntent);

		}   
	}
	
	public static class ViewHolder
	{
		TextView title;
		
	}
}
