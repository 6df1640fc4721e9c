/*
 * Feeds an ExpandableListView from three collections shared with the caller. The header list fixes
 * the order and number of groups, and each header keys one child-text list and one status list in
 * the two maps. Group rows are inflated here with an expand or collapse icon. Child rows are
 * delegated to imageListView, built from the arrays of that header's children and statuses. The
 * collections are stored as passed, not copied, so the caller and this adapter see the same data.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Batches grouped by machine: one group per header, its children are the batch texts, each shown
 * with the icon of its status (the status list is read by the same position as the child list).
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    private final Activity context;
    private final ArrayList<String> mLstHeaders;
    private final HashMap<String, List<String>> mDctChildren;
    private final HashMap<String, List<String>> mDctStatuses;

    /**
     * The context must be an Activity because it is cast at once, so any other Context throws
     * ClassCastException here; its layout inflater is later used for group rows.
     */
    public ExpandableListViewAdapter(Context context, ArrayList<String> pLstHeaders,
                                     HashMap<String, List<String>> pDctChildren, HashMap<String, List<String>> pDctStatuses) {
        this.context = (Activity) context;
        mLstHeaders = pLstHeaders;
        mDctChildren = pDctChildren;
        mDctStatuses = pDctStatuses;
    }

    @Override
    public int getGroupCount() {
        return mLstHeaders.size();
    }

    /**
     * Every header needs an entry in mDctChildren: a missing key makes get return null, and this
     * call then throws NullPointerException.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return mDctChildren.get(mLstHeaders.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mLstHeaders.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDctChildren.get(mLstHeaders.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups, since the first child of every group is 0; hasStableIds
     * returning false keeps the list from relying on them.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * A new group row is inflated on every call and convertView is never reused; the icon follows
     * isExpanded, showing collapse when the group is open.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View groupView = context.getLayoutInflater().inflate(R.layout.expandablelistviewgroup, null);
        ((TextView) groupView.findViewById(R.id.lblListHeader)).setText(mLstHeaders.get(groupPosition));
        ((ImageView) groupView.findViewById(R.id.imgvw)).setImageResource(
                isExpanded ? R.drawable.ic_action_collapse : R.drawable.ic_action_expand);
        return groupView;
    }

    /**
     * Both lists for the header are turned into arrays on each call, and the child and the status
     * at the same index go together, so mDctStatuses needs a list for every header as well.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The row with its status icon is the one imageListView builds for a flat list.
        String lStrHeader = mLstHeaders.get(groupPosition);
        return new imageListView(context, mDctChildren.get(lStrHeader).toArray(new String[0]),
                mDctStatuses.get(lStrHeader).toArray(new String[0])).getView(childPosition, null, parent);
    }

    /**
     * Every child can be clicked; the batch lists open their next screen from the clicked child.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
