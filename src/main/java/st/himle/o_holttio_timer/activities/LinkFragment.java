/*
 * Shows the link layout and wires its two buttons so that each tap opens a fixed web page through
 * an ACTION_VIEW intent. The system picks the app that handles the link, typically a browser.
 */
package st.himle.o_holttio_timer.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import st.himle.o_holttio_timer.R;

public class LinkFragment extends Fragment{

  private Button btnTreningsplan;
  private Button btnTioFormen;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.link, container, false);

    // The button ids must exist in the link layout, or findViewById returns null and setting the
    // listener throws.
    btnTreningsplan = (Button) view.findViewById(R.id.btnTreningsplan);
    btnTreningsplan.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        btnTreningsplanClick();
      }
    });

    btnTioFormen = (Button) view.findViewById(R.id.btnTioFormen);
    btnTioFormen.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        btnTioFormenClick();
      }
    });

    return view;
  }


  private void btnTreningsplanClick() {
    Intent i = new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://club.example/wp/"));
    // startActivity throws ActivityNotFoundException if no installed app can view the link.
    startActivity(i);
  }


  private void btnTioFormenClick() {
    Intent i = new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://club.example/wp/?page_id=4987"));
    startActivity(i);
  }
}
