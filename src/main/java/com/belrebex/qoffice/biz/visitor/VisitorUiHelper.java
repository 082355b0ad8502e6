/*
 * Maps the server's numeric states to text and colours. A visit's type picks the string and colour
 * for its state line. A face-check status writes both straight into a given TextView.
 */
package com.belrebex.qoffice.biz.visitor;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.belrebex.hbcy.R;

/**
 * The words and colours of a visit's state (visit type 4 visited, 5 out of date, 6 cancelled, others
 * still to come) and of the check of a visitor's face picture (1 waiting, 2 passed, 3 refused).
 */
public class VisitorUiHelper {

    public static String getStatusText(Context context, int visitType) {
        // Every code other than 4, 5 and 6, unknown ones included, reads as not yet happened.
        switch (visitType) {
            case 4:
                return context.getString(R.string.visit_type_visited);
            case 5:
                return context.getString(R.string.visit_type_out_of_date);
            case 6:
                return context.getString(R.string.visit_type_canceled);
            default:
                return context.getString(R.string.visit_before_time);
        }
    }

    public static int getStatusColor(Context context, int visitType) {
        // Out of date and cancelled share red, visited is green, and everything else is blue like
        // the upcoming text.
        switch (visitType) {
            case 4:
                return ContextCompat.getColor(context, R.color.c_a_green);
            case 5:
            case 6:
                return ContextCompat.getColor(context, R.color.c_a_red);
            default:
                return ContextCompat.getColor(context, R.color.c_a_blue);
        }
    }

    public static void showFaceStatus(int faceStatus, TextView statusView, Context context) {
        // The view is written directly, so list rows that are reused get their text replaced on
        // every call.
        switch (faceStatus) {
            case 1:
                statusView.setText(R.string.visitor_face_waiting);
                statusView.setTextColor(ContextCompat.getColor(context, R.color.c_a_orange));
                break;
            case 2:
                statusView.setText(R.string.visitor_face_passed);
                statusView.setTextColor(ContextCompat.getColor(context, R.color.c_a_green));
                break;
            case 3:
                statusView.setText(R.string.visitor_face_refused);
                statusView.setTextColor(ContextCompat.getColor(context, R.color.c_a_red));
                break;
            default:
                // An unknown status clears the text but leaves whatever colour the view last had.
                statusView.setText("");
                break;
        }
    }
}
