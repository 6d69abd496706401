// Stand-in for the xxl-job admin's trigger: asks the service's xxl-job executor, through xxl-job-core's own
// executor client, to run one @JobHandler by name, then waits for the run to end and prints its log.
// Usage: TriggerJob HANDLER [PARAM]   (executor address from -Dexecutor=http://127.0.0.1:9999/)
package com.eltavel.stubs.platform;

import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.LogResult;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.rpc.remoting.invoker.XxlRpcInvokerFactory;
import com.xxl.rpc.remoting.invoker.call.CallType;
import com.xxl.rpc.remoting.invoker.reference.XxlRpcReferenceBean;
import com.xxl.rpc.remoting.invoker.route.LoadBalance;
import com.xxl.rpc.remoting.net.impl.netty_http.client.NettyHttpClient;
import com.xxl.rpc.serialize.impl.HessianSerializer;

public class TriggerJob {

    public static void main(String[] args) throws Exception {
        String handler = args[0];
        String param = args.length > 1 ? args[1] : "";
        String address = System.getProperty("executor", "http://127.0.0.1:9999/");
        XxlRpcReferenceBean reference = new XxlRpcReferenceBean();
        reference.setClient(NettyHttpClient.class);
        reference.setSerializer(HessianSerializer.class);
        reference.setCallType(CallType.SYNC);
        reference.setLoadBalance(LoadBalance.ROUND);
        reference.setIface(ExecutorBiz.class);
        reference.setTimeout(30000);
        reference.setAddress(address);
        ExecutorBiz executor = (ExecutorBiz) reference.getObject();

        TriggerParam trigger = new TriggerParam();
        // The admin takes job and log ids from its own tables; here both come from the clock, the
        // job id being the milliseconds modulo 100000 (123456789 gives 56789).
        long logId = System.currentTimeMillis();
        trigger.setJobId((int) (logId % 100000));
        trigger.setExecutorHandler(handler);
        trigger.setExecutorParams(param);
        trigger.setExecutorBlockStrategy("SERIAL_EXECUTION");
        trigger.setGlueType("BEAN");
        trigger.setLogId(logId);
        trigger.setLogDateTime(logId);
        ReturnT<String> accepted = executor.run(trigger);
        System.out.println("trigger " + handler + ": " + accepted.getCode() + " " + accepted.getMsg());
        int code = accepted.getCode() == ReturnT.SUCCESS_CODE ? 0 : 1;
        if (code == 0) {
            // the run is asynchronous: read its log until the executor says it ended
            StringBuilder log = new StringBuilder();
            int from = 1;
            for (int i = 0; i < 600; i++) {
                ReturnT<LogResult> part = executor.log(logId, logId, from);
                LogResult content = part.getContent();
                if (content != null) {
                    if (content.getLogContent() != null) {
                        log.append(content.getLogContent());
                    }
                    from = content.getToLineNum() + 1;
                    if (content.isEnd() || log.indexOf("job execute end") >= 0) {
                        break;
                    }
                }
                Thread.sleep(500);
            }
            System.out.println(log.toString().replace("<br>", "\n"));
            // The admin learns a run's result from the executor's callback; here only a 200 return
            // in the log counts as success.
            if (log.indexOf("ReturnT [code=200") < 0) {
                code = 1;
            }
        }
        XxlRpcInvokerFactory.getInstance().stop();
        System.exit(code);
    }
}
