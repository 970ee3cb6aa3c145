/*
 * Shows the services held by the parent fragment as a list, handing the adapter a reference
 * location with them. The parent owns the data: this fragment reads it when its view is created
 * and whenever refreshList is called. Taps are passed to ServiceItemClickListener.
 */
package au.gov.belleren.betterhealth.android.ui.services;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.HealthServiceAdapter;

public class ServiceListFragment extends Fragment {

  private ListView listView;
  private HealthServiceAdapter adapter;
  private double latitude;
  private double longitude;

  /**
   * The cast expects the parent to be a ServicesLocationsFragment, and the result is null when
   * this fragment is not nested.
   */
  final ServicesLocationsFragment getHost() {
    return (ServicesLocationsFragment) getParentFragment();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.layout_base_data_list_no_headers, null);
    // The adapter has to exist before refreshList runs, because refreshList writes into it.
    // refreshList can therefore only be used once onCreateView has run.
    adapter = new HealthServiceAdapter(getActivity(), 0);
    refreshList();
    listView = (ListView) v.findViewById(R.id.list);
    final View emptyView = v.findViewById(R.id.no_results_view);
    // The no-results view shows whenever the adapter has no rows.
    listView.setEmptyView(emptyView);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new ServiceItemClickListener(this));
    return v;
  }

  public void refreshList() {
    final ServicesLocationsFragment host = getHost();
    if (host != null) {
      adapter.setSites(host.getServices(), latitude, longitude);
    }
  }

  /**
   * This only stores the coordinates, which take effect on the next refreshList. Until it is
   * called they are 0 and 0.
   */
  public void setLocation(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }
}
