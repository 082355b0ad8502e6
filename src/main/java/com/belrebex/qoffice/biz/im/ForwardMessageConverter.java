/*
 * Builds a ForwardMessageVo from a received chat message so that it can be forwarded. The single
 * static method switches on the numeric message type, casts the message to the matching subclass,
 * and copies that subclass's payload into the matching setter of the output. Afterwards it copies
 * the content, the possibly rewritten type and the isBida flag. Assistant messages and single
 * articles taken from a multi-article message both leave as type 10.
 */
package com.belrebex.qoffice.biz.im;

import com.belrebex.qoffice.biz.im.model.Articles;
import com.belrebex.qoffice.biz.im.model.AssistantMessageVo;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.AudioMessageVo;
import com.belrebex.qoffice.biz.im.model.BirthCardMessageVo;
import com.belrebex.qoffice.biz.im.model.CardMessageVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileMessageVo;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.LogMessageVo;
import com.belrebex.qoffice.biz.im.model.MailMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MultiImageTxtMessage;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;
import com.belrebex.qoffice.biz.im.model.PersonalCardMessageVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.ScheduleMessageVo;
import com.belrebex.qoffice.biz.im.model.SmileMessageVo;
import com.belrebex.qoffice.biz.im.model.StepMessageVo;
import com.belrebex.qoffice.biz.im.model.TrailMessageVo;
import com.belrebex.qoffice.biz.im.model.VedioMessageVo;
import com.belrebex.qoffice.biz.im.model.VoteMessageVo;

import java.util.List;

public class ForwardMessageConverter {

    /**
     * Returns null when vo is null, or for type 19 when the article list is missing or subIndex is
     * out of range. subIndex is read only for type 19. Any type the switch does not list falls to
     * default, and then only content, type and the isBida flag are copied. Each cast assumes the
     * subclass matches the type code, and a mismatch throws ClassCastException.
     */
    public static ForwardMessageVo convert(MessageVo vo, int subIndex) {
        if (vo == null) {
            return null;
        }
        ForwardMessageVo outVo = new ForwardMessageVo();

        // content and type are locals so that cases 8, 10 and 19 can replace them before they are
        // written at the end. The switch itself reads the original type through getType().
        String content = vo.content;
        int type = vo.type;
        switch (vo.getType()) {
            case 2:
                ImageMessageVo imageMessageVo = (ImageMessageVo) vo;
                outVo.setPicture(imageMessageVo.picture);
                break;
            case 3:
                AudioMessageVo audioMessageVo = (AudioMessageVo) vo;
                outVo.setAudio(audioMessageVo.audio);
                break;
            case 5:
            case 37:
            case 43:
                DiskMessageVo diskMessageVo = (DiskMessageVo) vo;
                outVo.setDisk(diskMessageVo.disk);
                break;
            case 6:
                VoteMessageVo voteMessageVo = (VoteMessageVo) vo;
                outVo.setVote(voteMessageVo.imVoteVo);
                break;
            case 7:
                CardMessageVo cardMessageVo = (CardMessageVo) vo;
                outVo.setCard(cardMessageVo.cardVo);
                break;
            case 8:
            case 10:
                AssistantMessageVo assistantMessageVo = (AssistantMessageVo) vo;
                outVo.setAssistant(assistantMessageVo.assistantVo);
                // assistant messages are always forwarded as type 10
                type = 10;
                break;
            case 19:
                // One entry is picked out of the multi-article list and rebuilt as an AssistantVo.
                // For example, with three articles and subIndex 1, the second article's
                // description, picture URL, link and title fill the AssistantVo, and its title
                // also becomes the content.
                MultiImageTxtMessage article = (MultiImageTxtMessage) vo;
                if (article.imageTxtVo == null) {
                    return null;
                }
                List<Articles> articles = article.imageTxtVo.getArticles();
                // The range check makes negative indexes and indexes of size or more return null
                // instead of throwing IndexOutOfBoundsException. An empty list always returns
                // null.
                if (articles == null || subIndex < 0 || subIndex >= articles.size()) {
                    return null;
                }
                Articles subArticle = articles.get(subIndex);
                AssistantVo assistantVo = new AssistantVo();
                assistantVo.setContent(subArticle.getDescription());
                assistantVo.setImage(subArticle.getPicUrl());
                assistantVo.setUrl(subArticle.getUrl());
                assistantVo.setTitle(subArticle.getTitle());
                outVo.setAssistant(assistantVo);
                content = subArticle.getTitle();
                // a single article is forwarded as an assistant message
                type = 10;
                break;
            case 17:
            case 27:
                ScheduleMessageVo taskMessageVo = (ScheduleMessageVo) vo;
                outVo.setScheduleVo(taskMessageVo.scheduleVo);
                break;
            case 22:
                LogMessageVo logMessageVo = (LogMessageVo) vo;
                outVo.setLogVo(logMessageVo.logVo);
                break;
            case 24:
                StepMessageVo stepMessageVo = (StepMessageVo) vo;
                outVo.setStepVo(stepMessageVo.mStepVo);
                break;
            case 16:
                MailMessageVo mailMessageVo = (MailMessageVo) vo;
                outVo.setMailVo(mailMessageVo.mMailVo);
                break;
            case 26:
                PositionMessageVo positionMessageVo = (PositionMessageVo) vo;
                outVo.setPositionVo(positionMessageVo.positionVo);
                break;
            case 29:
                TrailMessageVo trailMessageVo = (TrailMessageVo) vo;
                outVo.setTrailVo(trailMessageVo.mImTrailVo);
                break;
            case 12:
                SmileMessageVo smileMessageVo = (SmileMessageVo) vo;
                outVo.setSmile(smileMessageVo.smileVo);
                break;
            case 30:
                CustomSmileMessageVo customSmileMessageVo = (CustomSmileMessageVo) vo;
                outVo.setCustomSmileVo(customSmileMessageVo.customSmileVo);
                break;
            case 31:
                MultiMessageVo multiMessageVo = (MultiMessageVo) vo;
                // The forwarded payload is the string that MultiMessageVo.getExtraData builds from
                // the message's inner list with true as its second argument, not the list object
                // itself.
                outVo.setMultijson(MultiMessageVo.getExtraData(multiMessageVo.list, true));
                break;
            case 35:
                VedioMessageVo vedioMessageVo = (VedioMessageVo) vo;
                outVo.setVedioVo(vedioMessageVo.vedioVo);
                break;
            case 40:
                PersonalCardMessageVo personalCardMessageVo = (PersonalCardMessageVo) vo;
                outVo.setPersonalCardVo(personalCardMessageVo.cardVo);
                break;
            case 41:
            case 42:
                BirthCardMessageVo birthCardMessageVo = (BirthCardMessageVo) vo;
                outVo.setBirthCardVo(birthCardMessageVo.cardVo);
                break;
            default:
                break;
        }
        // These three values are set for every type that reaches this point, after the switch has
        // chosen the payload.
        outVo.setContent(content);
        outVo.setType(type);
        outVo.setBida(vo.isBida);
        return outVo;
    }
}
