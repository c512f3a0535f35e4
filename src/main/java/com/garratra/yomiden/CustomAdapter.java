package com.garratra.yomiden;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Shows each history entry "formula=result" as a row, its formula and result in their own texts.
 */
public class CustomAdapter extends ArrayAdapter<String>
{
    /**
     * Kept here because getView inflates rows itself instead of leaving that to ArrayAdapter.
     */
    private final int resource;

    public CustomAdapter(Context context, int resource, String[] items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // Each item needs text after '='. Limit 0 drops trailing empty parts, so "1+2=" gives one
        // element and entry[1] throws.
        String[] entry = getItem(position).split("=", 0);
        TextView formula = row.findViewById(R.id.formula);
        TextView result = row.findViewById(R.id.result);
        formula.setText(entry[0]);
        result.setText(entry[1]);

        // A tap on either text reaches the list's item listener with that text as the view.
        View.OnClickListener tap = new View.OnClickListener() {
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, getItemId(position));
            }
        };
        // Clickable texts take the touch themselves, so only this forwarding reaches the list,
        // with the tapped text as the view.
        formula.setOnClickListener(tap);
        result.setOnClickListener(tap);
        return row;
    }
}
