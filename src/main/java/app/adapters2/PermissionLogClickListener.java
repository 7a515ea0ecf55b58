/*
 * When a title is tapped, logs the locked, view and download flags of the first entry in each of
 * an item's five permission lists, with one log tag per plan.
 */
package app.adapters2;

import android.util.Log;
import android.view.View;

import chapterModels.PdfItem;

public class PermissionLogClickListener implements View.OnClickListener {
    public final PdfItem permissions;

    public PermissionLogClickListener(PdfListAdapter pdfListAdapter, PdfItem pdfItem) {
        this.permissions = pdfItem;
    }

    @Override
    public void onClick(View view) {
        // Each list must have at least one entry, or get(0) throws IndexOutOfBoundsException and
        // the tap fails. A line of output looks like true--false--false.
        Log.v("Freepermissions", permissions.freePermissions.get(0).locked + "--" + permissions.freePermissions.get(0).view + "--" + permissions.freePermissions.get(0).download);
        Log.v("Silverpermissions", permissions.silverPermissions.get(0).locked + "--" + permissions.silverPermissions.get(0).view + "--" + permissions.silverPermissions.get(0).download);
        Log.v("Goldpermissions", permissions.goldPermissions.get(0).locked + "--" + permissions.goldPermissions.get(0).view + "--" + permissions.goldPermissions.get(0).download);
        Log.v("Referredpermissions", permissions.referredPermissions.get(0).locked + "--" + permissions.referredPermissions.get(0).view + "--" + permissions.referredPermissions.get(0).download);
        Log.v("Referralpermissions", permissions.referralPermissions.get(0).locked + "--" + permissions.referralPermissions.get(0).view + "--" + permissions.referralPermissions.get(0).download);
    }
}
