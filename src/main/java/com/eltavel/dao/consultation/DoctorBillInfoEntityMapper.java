/*
 * MyBatis mapper for doctor bill records: insert, update, delete and lookup of single bills by
 * primary key or business id, plus paged listings, money totals and income sums. Each method is
 * bound to a mapped SQL statement of the same name, and the @Param names are the names that
 * statement must use.
 */
package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.DoctorBillInfoEntity;
import com.eltavel.pojo.vo.consultation.BillListQuery;
import com.eltavel.pojo.vo.consultation.DataReportQuery;
import com.eltavel.pojo.vo.consultation.DoctorBillRequest;
import com.github.pagehelper.Page;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 医生账单信息表Mapper
**/
@Mapper
public interface DoctorBillInfoEntityMapper {
    int deleteByPrimaryKey(Long doctorBillId);

    int insert(DoctorBillInfoEntity record);

    int insertSelective(DoctorBillInfoEntity record);

    DoctorBillInfoEntity selectByPrimaryKey(Long doctorBillId);

    int updateByPrimaryKeySelective(DoctorBillInfoEntity record);

    int updateByPrimaryKey(DoctorBillInfoEntity record);

    /**
     * Page is PageHelper's list type; paging and the total count apply only when a PageHelper
     * startPage call runs just before this query on the same thread.
     */
    Page<DoctorBillInfoEntity> selectByDoctorId(DoctorBillRequest param);

    Page<DoctorBillInfoEntity> selectByCondition(BillListQuery billListQuery);

    /**
     * The hospital ids arrive as one String, not a list, and are bound under the name hospitalIds.
     */
    BigDecimal selectMoneySum(@Param("hospitalIds")String hospitalIds);

    DoctorBillInfoEntity selectByBusinessId(String businessId);


    /**
     * 变更账单状态 状态由oldStatus变为newStatus
     * @param businessId
     * @param oldStatus
     * @param newStatus
     * @return
     */
    Integer invalidBill(@Param("businessId") String businessId,@Param("oldStatus")Integer oldStatus,@Param("newStatus")Integer newStatus);

    /**
     * 查询医生收益
     * @param param
     * @return
     */
    BigDecimal selectDoctorIncome(DataReportQuery param);

    int countByDoctorIdAndBusinessId(@Param("businessId") String businessId, @Param("doctorId") Long doctorId);

    List<DoctorBillInfoEntity> getByBusinessIdAndDoctorId(@Param("businessId") String businessId);
}
