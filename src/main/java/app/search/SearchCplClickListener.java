package app.search;

import android.view.View;

import com.obrevel.sdk.cpl_search.SearchCPLActivity;

public class SearchCplClickListener
  implements View.OnClickListener
{
  public final SearchCPLActivity activity;
  public final String text;

  public SearchCplClickListener(SearchCPLActivity paramSearchCPLActivity, String paramString)
  {
    this.activity = paramSearchCPLActivity;
    this.text = paramString;
  }

  /**
   * Puts the stored text into the search box and runs a search by simulating a tap on the search
   * button.
   */
  @Override
  public void onClick(View paramView)
  {
    // The text must be set first, because the click searches whatever the input holds.
    this.activity.searchInput.setText(this.text);
    this.activity.searchButton.performClick();
  }
}
