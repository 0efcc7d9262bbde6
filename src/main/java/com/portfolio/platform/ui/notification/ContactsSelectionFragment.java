/*
 * onCreate builds a SelectContactsPresenter with the device id and first-sync flag from the
 * arguments; setPresenter is the only place the field is set, so attachView is relied on to call
 * it. The fragment owns one list, contacts, which the ArrayAdapter shows in place: showContacts
 * replaces its contents, and toggles, selection counts and clearSelections change the wrappers'
 * selected flags and then call notifyDataSetChanged. The presenter is started in onResume and
 * stopped in onPause, so the contacts are loaded again each time the screen comes back.
 */
package com.portfolio.platform.ui.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dkny.connected.R;
import com.portfolio.platform.model.ContactWrapper;
import com.solrerio.BaseFragment;
import com.solrerio.ContactsSelectionPresenter;
import com.solrerio.ContactsSelectionView;
import com.solrerio.GetContacts;
import com.solrerio.SaveContacts;
import com.solrerio.SelectContactsPresenter;
import com.solrerio.UseCaseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone's contacts to choose a device's notification contacts from; a tap selects or
 * deselects one, save stores the choice and closes. During a first sync nothing can be saved until
 * one is chosen.
 */
public class ContactsSelectionFragment extends BaseFragment implements ContactsSelectionView {
    public static final String ARG_DEVICE_ID = "deviceId";
    public static final String ARG_FIRST_SYNC = "isFirstSync";

    public ContactsSelectionPresenter presenter;
    /**
     * The adapter is given this very list, so it is only ever changed in place.
     */
    public final List<ContactWrapper> contacts = new ArrayList<>();
    public ArrayAdapter<ContactWrapper> adapter;
    public View progress;
    public TextView tvSelectedCount;
    public TextView tvEmptySelectionHint;
    public View btnSave;

    public static ContactsSelectionFragment newInstance(String deviceId, boolean isFirstSync) {
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_ID, deviceId);
        args.putBoolean(ARG_FIRST_SYNC, isFirstSync);
        ContactsSelectionFragment fragment = new ContactsSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SelectContactsPresenter(this, getArguments().getString(ARG_DEVICE_ID), getArguments().getBoolean(ARG_FIRST_SYNC),
                UseCaseHandler.getInstance(), new GetContacts(), new SaveContacts()).attachView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts_selection, container, false);
        progress = view.findViewById(R.id.progress);
        tvSelectedCount = (TextView) view.findViewById(R.id.tv_selected_count);
        tvEmptySelectionHint = (TextView) view.findViewById(R.id.tv_empty_selection_hint);
        btnSave = view.findViewById(R.id.btn_save);
        // The whole list goes to the presenter, chosen and not chosen alike.
        btnSave.setOnClickListener(v -> presenter.saveSelectedContacts(contacts));
        adapter = new ArrayAdapter<ContactWrapper>(getContext(), android.R.layout.simple_list_item_multiple_choice, contacts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).displayName);
                // The check mark comes from the wrapper, not from the ListView's own choice state,
                // so a redraw shows the presenter's changes.
                row.setChecked(getItem(position).isSelected());
                return row;
            }
        };
        ListView list = (ListView) view.findViewById(R.id.lv_contacts);
        list.setAdapter(adapter);
        // The adapter shows contacts unfiltered, so a row's position indexes that list directly.
        list.setOnItemClickListener((parent, row, position, id) -> presenter.toggleContact(contacts.get(position)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void onPause() {
        presenter.stop();
        super.onPause();
    }

    @Override
    public void setPresenter(ContactsSelectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showContacts(List<ContactWrapper> contacts) {
        // Copied into the adapter's list, which stays the same object.
        this.contacts.clear();
        this.contacts.addAll(contacts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptySelectionHint(boolean show) {
        tvEmptySelectionHint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateSelectedCount(int count, boolean notFirstSync) {
        tvSelectedCount.setText(getString(R.string.contacts_selected_count, String.valueOf(count)));
        // Save is enabled outside a first sync, or once something is chosen: first sync with 0
        // chosen disables it, with 3 it enables it.
        btnSave.setEnabled(notFirstSync || count > 0);
        // Redraws the rows so the check marks follow the toggled wrapper.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearSelections() {
        for (ContactWrapper contact : contacts) {
            contact.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onContactsSaved(String deviceId, boolean isFirstSync, List<ContactWrapper> savedContacts, int savedCount) {
        Toast.makeText(getContext(), getString(R.string.contacts_saved, String.valueOf(savedCount)), Toast.LENGTH_SHORT).show();
        // Closes the hosting activity once the toast is shown.
        getActivity().finish();
    }
}
