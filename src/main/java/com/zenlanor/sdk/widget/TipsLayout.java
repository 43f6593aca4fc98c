/*
 * Container that stacks two inflated panels: one with a progress bar and text, and one with a
 * single button. Each panel fills the parent and is centered. References to the inner views are
 * kept in fields, and both panels are attached at construction.
 */
package com.zenlanor.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.sdk.util.ResourceIds;

public class TipsLayout extends RelativeLayout {
	private CustomProgressBar progressBar;
    private TextView progressText;
    
    private Button button;
    
    private View progressLayout; 
    private View buttonLayout;
    
    public TipsLayout(Context context) {
        this(context, null);
      }
    
    public TipsLayout(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
	}

	public TipsLayout(Context context, AttributeSet attrs,
	                        int defStyle) {
	    super(context, attrs, defStyle);
	    
	    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	    // A null root means the layout's own root parameters are dropped; the parameters given to
	    // addView below apply instead.
	    progressLayout = inflater.inflate(ResourceIds.layout.tipsProgress, null);
	    
	    progressBar =
	        (CustomProgressBar)progressLayout.findViewById(ResourceIds.id.progressBar);
	    progressText =
	        (TextView)progressLayout.findViewById(ResourceIds.id.progressText);
	    
	    buttonLayout= inflater.inflate(ResourceIds.layout.tipsButton, null);
	    
	    button = (Button)buttonLayout.findViewById(ResourceIds.id.tipsButton);
	    
	    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
	    addView(progressLayout,  rlp);
	    // This panel is added after the progress panel, so it draws on top of it.
	    addView(buttonLayout,  rlp);
	}
}
