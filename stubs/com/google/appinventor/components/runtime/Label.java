// Stand-in for App Inventor's Label, which no registry serves: a line of text on a form.
package com.google.appinventor.components.runtime;

import android.widget.TextView;

public class Label implements Component
{
  private final Form form;
  private final TextView view;

  public Label(Form container)
  {
    form = container;
    view = new TextView(container);
    container.layout.addView(view);
  }
  public Form getDispatchDelegate()
  {
    return form;
  }
  public String Text()
  {
    return view.getText().toString();
  }
  public void Text(String text)
  {
    view.setText(text);
  }
}
