<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
<w:body>
<w:p><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>${headHospitalName!}会诊报告</w:t></w:r></w:p>
<w:p><w:r><w:t>会诊单号：${order_view_id!}</w:t></w:r></w:p>
<w:p><w:r><w:t>会诊类型：${type!}</w:t></w:r></w:p>
<w:p><w:r><w:t>患者姓名：${name!}</w:t></w:r></w:p>
<w:p><w:r><w:t>性别：${sex!}</w:t></w:r></w:p>
<w:p><w:r><w:t>年龄：${age!}</w:t></w:r></w:p>
<w:p><w:r><w:t>联系电话：${mobile_number!}</w:t></w:r></w:p>
<w:p><w:r><w:t>身份证号：${id_card!}</w:t></w:r></w:p>
<w:p><w:r><w:t>主诉：${mainsuit!}</w:t></w:r></w:p>
<w:p><w:r><w:t>现病史：${present_history!}</w:t></w:r></w:p>
<w:p><w:r><w:t>既往史：${past_history!}</w:t></w:r></w:p>
<w:p><w:r><w:t>家族史：${family_history!}</w:t></w:r></w:p>
<w:p><w:r><w:t>用药史：${medication_history!}</w:t></w:r></w:p>
<w:p><w:r><w:t>初步诊断：${primary_diagno!}</w:t></w:r></w:p>
<w:p><w:r><w:t>会诊目的：${consult_aim!}</w:t></w:r></w:p>
<w:p><w:r><w:t>治疗意见：${advice!}</w:t></w:r></w:p>
<w:p><w:r><w:t>申请医院：${from_hospital!}</w:t></w:r></w:p>
<w:p><w:r><w:t>申请科室：${from_dept!}</w:t></w:r></w:p>
<w:p><w:r><w:t>申请医生：${from_doctor!}</w:t></w:r></w:p>
<w:p><w:r><w:t>会诊医院：${to_hospital!}</w:t></w:r></w:p>
<w:p><w:r><w:t>会诊科室：${to_dept!}</w:t></w:r></w:p>
<w:p><w:r><w:t>会诊专家：${to_doctor!}</w:t></w:r></w:p>
<w:p><w:r><w:t>会诊开始时间：${begin_time!}</w:t></w:r></w:p>
<w:p><w:r><w:t>会诊结束时间：${finish_time!}</w:t></w:r></w:p>
<w:p><w:r><w:t>会诊意见：${opinion!}</w:t></w:r></w:p>
<w:p><w:r><w:t>报告时间：${data!}</w:t></w:r></w:p>
<w:p><w:r><w:t>日期：${date!}</w:t></w:r></w:p>
<w:p><w:r><w:t>会诊人签名(base64)：${sign!}</w:t></w:r></w:p>
<w:p><w:r><w:t>专家签名(base64)：${expert_sign!}</w:t></w:r></w:p>
<w:p><w:r><w:t>签字人与患者关系：${relation_ship!}</w:t></w:r></w:p>
<w:p><w:r><w:t>会诊医院(盖章)：${f_hosp!}</w:t></w:r></w:p>
</w:body>
</w:wordDocument>
