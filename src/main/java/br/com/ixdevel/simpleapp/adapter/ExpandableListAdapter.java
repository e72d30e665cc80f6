/*
 * Feeds the navigation drawer's expandable list. Groups are the categories in list order, and each
 * group's children are the subcategories stored in listChild under that category's id. Every child
 * lookup first resolves the group to its id and then reads the map. Rows use the platform's
 * one-line layouts through bindRow, which sets only the name.
 */
package br.com.ixdevel.simpleapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import br.com.ixdevel.simpleapp.db.entity.Category;
import br.com.ixdevel.simpleapp.db.entity.Subcategory;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<Category> listGroup; // Categorias
	/**
	 * The keys are Category ids, not group positions. The map needs an entry, even an empty list,
	 * for every category in listGroup.
	 */
	private HashMap<Long, List<Subcategory>> listChild; // Videos de cada categoria

	public ExpandableListAdapter(Context context, List<Category> listGroup,
			HashMap<Long, List<Subcategory>> listChild) {
		this.context = context;
		this.listGroup = listGroup;
		this.listChild = listChild;
	}

	@Override
	public int getGroupCount() {
		return listGroup.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A category id with no entry in the map gives a null list here, and this call throws. An
		// empty list gives zero children.
		return listChild.get(getGroup(groupPosition).getId()).size();
	}

	@Override
	public Category getGroup(int groupPosition) {
		return listGroup.get(groupPosition);
	}

	@Override
	public Subcategory getChild(int groupPosition, int childPosition) {
		return listChild.get(getGroup(groupPosition).getId()).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return getGroup(groupPosition).getId();
	}

	// MainActivity picks the ad by this id
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return getChild(groupPosition, childPosition).getId();
	}

	@Override
	public boolean hasStableIds() {
		// This is true because every id is a database _id, which stays with its row however the
		// list is ordered.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		return bindRow(android.R.layout.simple_expandable_list_item_1,
				getGroup(groupPosition).getName(), convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		return bindRow(android.R.layout.simple_list_item_1,
				getChild(groupPosition, childPosition).getName(), convertView, parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private View bindRow(int layout, String name, View convertView, ViewGroup parent) {
		// A row is inflated only when the list has none to reuse. ExpandableListView keeps group
		// and child rows apart, so a reused row always has the layout passed in.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
		return convertView;
	}
}
