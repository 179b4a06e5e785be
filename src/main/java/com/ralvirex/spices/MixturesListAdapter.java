/*
 * Adapts four parallel string lists, built by MixturesActivity from its XML items, to a ListView.
 * Each row shows its name. Tapping a row opens SymptomsDetails with that position's id, name,
 * description and wiki name. Rows are recycled through a ViewHolder kept in the view tag. Each
 * bind installs a new click listener that keeps its own position.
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
import com.ralvirex.symptoms.SymptomsDetails;

import java.util.List;

public class MixturesListAdapter extends BaseAdapter{
	public LayoutInflater inflater;
	/**
	 * These are parallel lists indexed by row position. MixturesActivity fills all four per item,
	 * so they have equal length.
	 */
	List<String> id, name_sym, desc,wiki_name;
	int index;
	public Activity context;
	ViewHolder holder;
	AQuery aq;

	public MixturesListAdapter(Activity context, List<String> id,List<String> name_sym,List<String> desc,List<String> wiki_name) {
		super();
		this.context = context;
		this.id = id;
		this.name_sym = name_sym;
		this.desc = desc;
		this.wiki_name = wiki_name;
		aq = new AQuery(context);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
	}

	public int getCount() {
		// The count comes from desc while rows display name_sym. This works because both lists are
		// built with equal length.
		return desc.size();
	}

	public Object getItem(int arg0) {
		return desc.get(arg0);
	}

	public long getItemId(int arg0) {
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

		// The listener copies the position, because the index field is overwritten by every
		// getView call. Replacing it on each bind keeps recycled views pointing at their current
		// row.
		convertView.setOnClickListener(new MyOnClickListener(index));


		// The name is shown as received, with no markup stripping, unlike CuriositaAdapter.
		aq.id(holder.desc).text(name_sym.get(position));

		return convertView;
	}

	private class MyOnClickListener implements OnClickListener
	{
		private int idx;
		MyOnClickListener(int index) {
			idx = index;

		}
		public void onClick(View v) {
			// These extra keys are what SymptomsDetails reads, so renaming one here requires the
			// same change there.
			Intent infoIntent = new Intent(context, SymptomsDetails.class);
			infoIntent.putExtra("id_symptoms", id.get(idx));
			infoIntent.putExtra("name_sickness", name_sym.get(idx));
			infoIntent.putExtra("description_sickness", desc.get(idx));
			infoIntent.putExtra("wiki_name", wiki_name.get(idx));
			context.startActivity(infoIntent);

		}   
	}

	/**
	 * Caches the row's TextView so recycled views skip findViewById.
	 */
	public static class ViewHolder
	{
		TextView desc;

	}

}
