/*
 * Sidebar entry that points at one document inside a root. open() passes the root and document id
 * to the action handler, and bindView() fills a recycled row view with a tinted icon, the title
 * and an optional summary. isCurrentLocation() checks whether the current document stack lies at
 * or beneath this entry's document by comparing id prefixes. All values are set in the constructor
 * and never change.
 */
package com.android.documentsui.sidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.documentsui.ActionHandler;
import com.android.documentsui.IconUtils;
import com.android.documentsui.R;
import com.android.documentsui.base.DocumentInfo;
import com.android.documentsui.base.DocumentStack;
import com.android.documentsui.base.RootInfo;

final class DirectoryItem extends Item {

    private final ActionHandler mActionHandler;

    final String documentId;

    private final int mIconType;
    private final String mSummary;
    final RootInfo root;

    DirectoryItem(
            RootInfo root,
            String title,
            String documentId,
            int iconType,
            String summary,
            ActionHandler actionHandler) {
        // The item's string id joins the root authority and the document id; for authority "a" and
        // id "d" it becomes "DirectoryItem{a/d}".
        super(
                R.layout.item_root,
                title,
                String.format("DirectoryItem{%s/%s}", root.authority, documentId),
                root.userId);

        this.root = root;
        this.documentId = documentId;
        mIconType = iconType;
        mSummary = summary;
        mActionHandler = actionHandler;
    }

    @Override
    void open() {
        mActionHandler.openRootDirectory(root, documentId);
    }

    @Override
    void bindView(View convertView) {
        Context context = convertView.getContext();

        // The row layout is shared with root items, so the divider and action icon area are hidden
        // and the click listener is cleared, or a recycled view could keep them from an earlier
        // binding.
        View divider = convertView.findViewById(R.id.vertical_divider);
        View actionIconArea = convertView.findViewById(R.id.action_icon_area);
        divider.setVisibility(View.GONE);
        actionIconArea.setVisibility(View.GONE);
        actionIconArea.setOnClickListener(null);

        ImageView iconRoot = (ImageView) convertView.findViewById(android.R.id.icon);
        iconRoot.setImageDrawable(loadIcon(context));

        TextView text1 = (TextView) convertView.findViewById(android.R.id.title);
        text1.setText(title);

        TextView text2 = (TextView) convertView.findViewById(android.R.id.summary);
        text2.setText(mSummary);
        // A null or empty summary hides its line instead of leaving blank space.
        text2.setVisibility(TextUtils.isEmpty(mSummary) ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns false for a null stack or a different root. Otherwise a stacked document matches
     * when its id equals this id or starts with this id plus "/": for id "x", "x/y" matches but
     * "xy" does not. Null entries and null ids are skipped.
     */
    boolean isCurrentLocation(DocumentStack curStack) {
        if (curStack == null || !root.equals(curStack.getRoot())) {
            return false;
        }

        // Go through document stack. See if there's a match in there.
        for (int i = 0; i < curStack.size(); i++) {
            DocumentInfo doc = curStack.get(i);
            if (doc == null || doc.documentId == null) {
                continue;
            }

            if (documentId.equals(doc.documentId) ||
                doc.documentId.startsWith(documentId + "/")) {
                return true;
            }
        }
        return false;
    }

    private Drawable loadIcon(Context context) {
        // Any icon type other than 3 or 1 falls back to the generic application MIME icon, and
        // every branch applies the same tint.
        switch (mIconType) {
            // Downloads
            case 3:
                return IconUtils.applyTintColor(
                        context, R.drawable.ic_root_download, R.color.item_root_icon);
            // Images
            case 1:
                Drawable icon = IconUtils.loadMimeIcon(context, "image/*");
                return IconUtils.applyTintColor(context, icon, R.color.item_root_icon);
            default:
                icon = IconUtils.loadMimeIcon(context, "application/*");
                return IconUtils.applyTintColor(context, icon, R.color.item_root_icon);
        }
    }

    /**
     * Always false, so this entry is never treated as a root.
     */
    @Override
    boolean isRoot() {
        return false;
    }
}
