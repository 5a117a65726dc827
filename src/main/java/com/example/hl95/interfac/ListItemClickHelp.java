package com.example.hl95.interfac;

import android.view.View;

/**
 * Callback for clicks on views inside a list item.
 */
public interface ListItemClickHelp {
    /**
     * Position is the list row index; what is an extra code chosen by the caller to tell apart
     * which inner view was clicked.
     */
    void onClick(View v, View filesListItem, int Position, int what);
}
