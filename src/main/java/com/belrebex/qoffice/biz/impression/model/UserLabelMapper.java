/*
 * Each conversion builds a new list of new objects and copies fields one by one. The mapper has no
 * fields, so the shared INSTANCE holds no state.
 */
package com.belrebex.qoffice.biz.impression.model;

import com.belrebex.protocol.userlabelstruct.Label;
import com.belrebex.protocol.userlabelstruct.LabelUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the userlabel service's labels and labelling users to the app's, and back.
 */
public class UserLabelMapper {

    public static final UserLabelMapper INSTANCE = new UserLabelMapper();

    public List<LabelVo> labelToVo(List<Label> labels) {
        List<LabelVo> list = new ArrayList<>();
        for (Label label : labels) {
            LabelVo vo = new LabelVo();
            vo.name = label.getName();
            vo.id = label.getLabelId();
            list.add(vo);
        }
        return list;
    }

    /**
     * The user's own labels first, then the default ones that the user's don't already hold.
     */
    public List<LabelVo> labelToVo(List<Label> myLabels, List<Label> defaultLabels) {
        // Starts from the user's own labels, which keep their ids.
        List<LabelVo> list = labelToVo(myLabels);
        for (Label label : defaultLabels) {
            boolean held = false;
            for (LabelVo vo : list) {
                // Compares by name only, and a list entry with a null name never matches. For
                // example, own [Calm] plus defaults [Calm, Kind] gives [Calm, Kind]. The list
                // grows as defaults are added, so a second Kind among the defaults is dropped too.
                held |= vo.name != null && vo.name.equals(label.getName());
            }
            if (!held) {
                // Added defaults get no id, so theirs stays 0.
                LabelVo vo = new LabelVo();
                vo.name = label.getName();
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * Copies uid, name and label time for each user, in the order given.
     */
    public List<LabelUserVo> labelToVo(ArrayList<LabelUser> users) {
        List<LabelUserVo> list = new ArrayList<>();
        for (LabelUser user : users) {
            LabelUserVo vo = new LabelUserVo();
            vo.uid = user.getUid();
            vo.name = user.getName();
            vo.setLabelTime(user.getLabelTime());
            list.add(vo);
        }
        return list;
    }

    public ArrayList<Label> voToLabel(List<LabelVo> labels) {
        ArrayList<Label> list = new ArrayList<>();
        for (LabelVo vo : labels) {
            // Only the name is copied back; the id of each LabelVo is not set on the Label.
            Label label = new Label();
            label.setName(vo.name);
            list.add(label);
        }
        return list;
    }
}
