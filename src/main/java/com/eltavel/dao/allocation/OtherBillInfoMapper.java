/*
 * MyBatis mapper for bills of another participating party, each tied to a main bill through
 * billInfoId. Besides primary-key CRUD, it finds and deletes all such bills of one main bill.
 * otherBillByOtherPartakeId takes a participant id, a list of bill ids and an income value, and
 * returns an int.
 */
package com.eltavel.dao.allocation;

import com.eltavel.pojo.entity.allocation.OtherBillInfo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 另一方账单
 */
@Mapper
public interface OtherBillInfoMapper {

    /**
     * Removes a single bill by its own id. To clear every other-party bill of a main bill, use
     * deleteByBillInfoId.
     */
    int deleteByPrimaryKey(Long id);

    int insert(OtherBillInfo record);

    int insertSelective(OtherBillInfo record);

    OtherBillInfo selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OtherBillInfo record);

    int updateByPrimaryKey(OtherBillInfo record);

    /**
     * 根据订单id查询另一方账单
     * @param billInfoId 订单id
     * @return
     */
    List<OtherBillInfo> findByBillInfoId(Long billInfoId);

    /**
     * 根据订单id删除另一方账单
     * @param billInfoId 订单id
     */
    void deleteByBillInfoId(Long billInfoId);

    /**
     * 常规分配：根据订单id查询另一方账单ids
     * @param otherPartakeId 另一方id
     * @param billInfoIdList 订单id集合
     * @param partakeIncome 另一方收益
     * @return
     */
    int otherBillByOtherPartakeId(@Param("otherPartakeId") Long otherPartakeId,
                                  @Param("billInfoIdList") List<Long> billInfoIdList,
                                  @Param("partakeIncome")BigDecimal partakeIncome);
}
