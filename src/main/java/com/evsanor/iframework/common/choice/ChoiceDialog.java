/*
 * Pick-one list dialog: title and ChoiceItem list travel in the fragment arguments, so they
 * survive recreation, while the listener is a plain field. onCreateView reads them back and fills
 * a ListView through an inner ArrayAdapter that reads the same items field. A tap on a row hands
 * that ChoiceItem to the listener and closes the dialog. The dialog has no title bar, and back
 * cancels it.
 */
package com.evsanor.iframework.common.choice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valderix.aksaray.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceDialog extends DialogFragment {
    private View view = null;
    private Dialog pickerDialog = null;
    private ArrayList<ChoiceItem> items = null;
    private ListView listView = null;
    private ChoiceAdapter adapter = null;
    private TextView header = null;
    private String title = null;
    /**
     * Not stored in the arguments, so a dialog rebuilt through the empty constructor has none, and
     * taps then only refresh the list.
     */
    public ChoiceListener listener = null;

    /** Made by the system when it recreates the picker; title and items come from the arguments. */
    public ChoiceDialog() {
        super();
    }

    public ChoiceDialog(String title, ArrayList<ChoiceItem> items, int iconResId, ChoiceListener listener) {
        super();

        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        // Stored as a Serializable, so ChoiceItem must be serializable for the arguments to be
        // saved.
        arguments.putSerializable("items", items);
        setArguments(arguments);
        this.listener = listener;
    }

    /**
     * With no listener, a tap only refreshes the list and nothing else happens; with one, select
     * runs before dismiss().
     */
    private void onItemSelected(int position) {
        adapter.notifyDataSetChanged();
        ChoiceItem item = items.get(position);

        if (listener != null) {
            listener.select(item);
            dismiss();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        title = getArguments().getString("title");
        // This is the field that the adapter's getItem and onItemSelected index into.
        items = (ArrayList<ChoiceItem>) getArguments().getSerializable("items");
        view = inflater.inflate(R.layout.choose_item_dialog, container, false);
        header = (TextView) view.findViewById(R.id.choose_item_dialog_header_title);
        listView = (ListView) view.findViewById(R.id.choose_item_dialog_listView);

        // A null or empty title leaves the header text set by the layout.
        if (title != null && !title.equalsIgnoreCase("")) {
            header.setText("" + title);
        }

        adapter = new ChoiceAdapter(getActivity(), R.layout.choose_item_dialog_row, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(position);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        pickerDialog = super.onCreateDialog(savedInstanceState);

        pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back cancels the picker without passing any item to the listener.
        pickerDialog.setCancelable(true);

        return pickerDialog;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView text;
    }

    private class ChoiceAdapter extends ArrayAdapter<ChoiceItem> {
        private int layoutResId;

        public ChoiceAdapter(Context context, int textViewResId, List<ChoiceItem> objects) {
            super(context, textViewResId, objects);

            layoutResId = textViewResId;
        }

        /**
         * Reads the dialog's items field rather than ArrayAdapter's own list, and returns null
         * when that field is null or empty.
         */
        @Override
        public ChoiceItem getItem(int position) {
            if (items != null && items.size() > 0) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // A recycled row is reused only when it carries a ViewHolder tag; otherwise a fresh
            // row is inflated and tagged.
            if (convertView == null || convertView.getTag() == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(layoutResId, null);
                viewHolder = new ViewHolder();

                viewHolder.icon = (ImageView) convertView.findViewById(R.id.choose_item_dialog_row_img);
                viewHolder.text = (TextView) convertView.findViewById(R.id.choose_item_dialog_row_txt);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ChoiceItem item = getItem(position);

            if (item != null) {
                viewHolder.text.setText(item.text);
                // INVISIBLE keeps the icon's space in the row but shows nothing.
                viewHolder.icon.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }
}
