/*
 * Holds a fixed text. On click it writes the text into the search input and clicks the search
 * button, running a search for that text as if it had been typed.
 */
package app.search;

import android.view.View;

import com.obrevel.sdk.cpl_search.SearchCPLActivity;

public class SearchCplClickListener
  implements View.OnClickListener
{
  public final SearchCPLActivity activity;
  public final String text;

  public SearchCplClickListener(SearchCPLActivity activity, String text)
  {
    this.activity = activity;
    this.text = text;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.searchInput.setText(this.text);
    this.activity.searchButton.performClick();
  }
}
