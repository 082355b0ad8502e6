package com.belrebex.qoffice.biz.comment.model;

import com.belrebex.protocol.commentstruct.AttachmentInfo;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import javax.annotation.processing.Generated;

@Generated(
    value = "org.mapstruct.ap.MappingProcessor",
    date = "2026-12-15T04:44:31+0000",
    comments = "version: 1.3.1.Final, compiler: javac, environment: Java 17.0.15 (Debian)"
)
public class CommentMapperImpl extends CommentMapper {

    @Override
    public AttachmentVO aceToVo(AttachmentInfo attachmentAce) {
        if ( attachmentAce == null ) {
            return null;
        }

        AttachmentVO attachmentVO = new AttachmentVO();

        attachmentVO.setName( attachmentAce.getName() );
        attachmentVO.setSource( attachmentAce.getSource() );
        attachmentVO.setOriginalUrl( attachmentAce.getOriginalUrl() );

        return attachmentVO;
    }

    @Override
    public AttachmentInfo voToAce(AttachmentVO attachmentVo) {
        if ( attachmentVo == null ) {
            return null;
        }

        AttachmentInfo attachmentInfo = new AttachmentInfo();

        attachmentInfo.setName( attachmentVo.getName() );
        attachmentInfo.setOriginalUrl( attachmentVo.getOriginalUrl() );
        attachmentInfo.setSource( attachmentVo.getSource() );

        return attachmentInfo;
    }
}
