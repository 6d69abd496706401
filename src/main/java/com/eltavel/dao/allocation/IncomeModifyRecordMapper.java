package com.eltavel.dao.allocation;

import com.eltavel.pojo.entity.allocation.IncomeModifyRecord;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 收益修改记录
 */
@Mapper
public interface IncomeModifyRecordMapper {

    /**
     * 根据主键删除记录
     * @param id
     * @return
     */
    int deleteByPrimaryKey(Long id);

    /**
     * 新增一条记录
     * @param record
     * @return
     */
    int insert(IncomeModifyRecord record);

    /**
     * 新增数据的非空选择性
     * @param record
     * @return
     */
    int insertSelective(IncomeModifyRecord record);

    /**
     * 根据主键查找记录
     * @param id
     * @return
     */
    IncomeModifyRecord selectByPrimaryKey(Long id);

    /**
     * 根据更新的非空数据选择性更新记录
     * @param record
     * @return
     */
    int updateByPrimaryKeySelective(IncomeModifyRecord record);

    /**
     * 根据主键更新记录
     * @param record
     * @return
     */
    int updateByPrimaryKey(IncomeModifyRecord record);

    /**
     * 批量新增会诊定时任务更改收益记录
     * @param incomeModifyRecords 会诊定时任务更该收益记录集合
     * @return
     */
    int insertForeach(List<IncomeModifyRecord> incomeModifyRecords);
}
