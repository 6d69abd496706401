/*
 * Spring service over consultation extension records, which hold per-consultation extras such as
 * close details, audit result, payment receipts, video time and refund reason. Most methods pass
 * straight through to the mapper. save first looks the row up by consultation id and then chooses
 * between update and insert. update re-reads the row after writing it.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.ConsultationExtendMapper;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.vo.consultation.res.UserRefundRespVo;
import com.eltavel.service.cosultation.ConsultationExtendService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * @Description service实现
 **/
@Service("consultationExtendService")
public class ConsultationExtendServiceImpl implements ConsultationExtendService {
    @Resource
    private ConsultationExtendMapper consultationExtendMapper;

    @Override
    public ConsultationExtendEntity queryById(Long id) {
        return this.consultationExtendMapper.queryById(id);
    }

    
    @Override
    public ConsultationExtendEntity insert(ConsultationExtendEntity consultationExtend) {
    	this.consultationExtendMapper.insert(consultationExtend);
    	// Returns the same object that was passed in, not a fresh read, so database-filled fields
    	// show up only if the mapper writes them back into it.
    	return consultationExtend;
    }

    
    @Override
    public ConsultationExtendEntity update(ConsultationExtendEntity consultationExtend) {
    	this.consultationExtendMapper.update(consultationExtend);
    	// Re-reading by id after the update returns the stored state rather than the caller's
    	// possibly partial object, and this needs getId to be set.
    	return this.queryById(consultationExtend.getId());
    }

    @Override
    public boolean save(ConsultationExtendEntity consultationExtend) {
        // A null or zero consultation id returns false before any database call, because the
        // lookup below keys on it.
        if (consultationExtend.getConsultationId() == null || consultationExtend.getConsultationId().intValue() == 0) {
            return false;
        }
        //查询数据
        ConsultationExtendEntity queryEntity = this.consultationExtendMapper.queryByConsultationId(consultationExtend.getConsultationId());
        // An existing row for this consultation is updated, otherwise a new one is inserted, and
        // either way success means the mapper reported more than zero rows.
        if (queryEntity != null) {
            return this.consultationExtendMapper.update(consultationExtend) > 0;
        }else {
            //不存在新增
            return this.consultationExtendMapper.insert(consultationExtend) > 0;
        }
    }

    @Override
    public int updateCloseIdAndCloseTypeAndCloseReason(Long closeId, Integer closeType, String closeReason, Long consultationId) {
        return consultationExtendMapper.updateCloseIdAndCloseTypeAndCloseReason(closeId, closeType, closeReason, consultationId);
    }

	@Override
	public ConsultationExtendEntity queryByConsultationId(Long orderId) {
		return consultationExtendMapper.queryByConsultationId(orderId);
	}

	@Override
	public int afreshAudit(Integer qualified, String remark, String operator, Long consultationId) {
		return consultationExtendMapper.afreshAudit(qualified, remark, operator, consultationId);
	}

    @Override
    public int updateWechatReceiptPay(Long orderId, String wechatReceiptPay) {
        return consultationExtendMapper.updateWechatReceiptPay(orderId, wechatReceiptPay);
    }

    @Override
    public int updateAliReceiptPay(Long orderId, String aliReceiptPay) {
        return consultationExtendMapper.updateAliReceiptPay(orderId, aliReceiptPay);
    }

    @Override
    public int updateVideoTimeByOrder(Long orderId, String videoTime) {
        return consultationExtendMapper.updateVideoTimeByOrder(orderId, videoTime);
    }

    @Override
    public int updateQualifiedByOrderId(Long orderId, Integer qualified) {
        return consultationExtendMapper.updateQualifiedByOrderId(orderId, qualified);
    }

    @Override
    public List<ConsultationExtendEntity> getNotVideoLengthOrder() {
        return consultationExtendMapper.getNotVideoLengthOrder();
    }

    @Override
    public List<String> getNotVideoLengthOrUrlOrder() {
        return consultationExtendMapper.getNotVideoLengthOrUrlOrder();
    }

    @Override
    public List<Long> getNotRoomOrder() {
        return consultationExtendMapper.getNotRoomOrder();
    }

    @Override
    public int updateRefundReason(Long consultationId, String refundReason) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe, and
        // the time is formatted in the server's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The fixed values 1 and 10 are passed to the mapper together with the reason and the
        // current time.
        return consultationExtendMapper.updateRefundReason(consultationId,refundReason,1, sdf.format(new Date()),10);
    }

    @Override
    public UserRefundRespVo userGetRefundStatusConsultation(Long consultationId) {
        return consultationExtendMapper.selectUserRefundStatusConsultation(consultationId);
    }


}
