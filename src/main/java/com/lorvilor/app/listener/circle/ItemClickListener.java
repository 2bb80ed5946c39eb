/*
 * Row menu callbacks: copy passes the text; delete passes position and id.
 */
package com.lorvilor.app.listener.circle;

/**
 * Copy / delete menu callback of a circle row.
 */
public interface ItemClickListener {
    void onItemClickCopy(String text);

    void onItemClickDelete(int position, String id);
}
