package com.eltavel.dao.allocation;

import com.eltavel.pojo.bo.allocation.ApplyRelatedInfo;
import com.eltavel.pojo.bo.allocation.ReceiveRelatedInfo;
import com.eltavel.pojo.entity.allocation.MultipleSphere;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 多方主体分账Mapper 层对象
 */
@Mapper
public interface MultipleSphereMapper {

    /**
     * Returns the affected-row count; 0 means no row had this id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(MultipleSphere record);

    int insertSelective(MultipleSphere record);

    /**
     * MyBatis returns null when no row has this id.
     */
    MultipleSphere selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(MultipleSphere record);

    int updateByPrimaryKey(MultipleSphere record);

    /**
     * 查询所有（主体）医生（包含平台）的集合
     * 1：医生2：专家医生
     * @return
     */
    List<MultipleSphere> getDoctorAll();
    /**
     * Expert-doctor counterpart of getDoctorAll with its own statement, so a change to one query
     * does not carry over to the other.
     */
    List<MultipleSphere> getExpertDoctorAll();

    /**
     * 根据分账规则id查询这个规则下的退款方、申请方、接收方、平台
     * @param multipleAccountRuleId
     * @return
     */
    List<MultipleSphere> getByMultipleAccountRuleId(Long multipleAccountRuleId);

    /**
     * 根据分账规则id查询这个规则下的退款方（分成）、申请方（分成）、接收方（分成）、平台（分成）
     * @param multipleAccountRuleId
     * @return
     */
    List<MultipleSphere> getByMultipleAccountRuleIdExpert(Long multipleAccountRuleId);

    /**
     * 根据multipleId更新多方主体
     * @param multipleId
     */
    void updateByMultipleId(Long multipleId);

    /**
     * 查询一个申请规则
     * @param applyRelatedInfo 申请相关方信息
     * @return 申请相关方信息
     */
    List<MultipleSphere> findByApplyRelatedInfo(ApplyRelatedInfo applyRelatedInfo);

    /**
     * 查询一个接收规则
     * @param receiveRelatedInfo 接收相关方信息
     * @return 接收相关方信息
     */
    List<MultipleSphere> findByReceiveRelatedInfo(ReceiveRelatedInfo receiveRelatedInfo);

    /**
     * 只查任意分配模式：
     * 查询所有（主体）医生（包含平台）的集合
     * 1：医生2：专家医生
     * @param type 0.规则 1.详情
     * @return
     */
    List<MultipleSphere> getDoctorAllByType(Integer type);

    /**
     * Takes the same type argument as getDoctorAllByType; the two are separate statements and must
     * be kept in step when type values change.
     */
    List<MultipleSphere> getExpertDoctorAllByType(Integer type);

    /**
     * 根据规则id删除记录
     * @param multipleAccountRuleId
     */
    void deleteMultiple(Long multipleAccountRuleId);
}
