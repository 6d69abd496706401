/*
 * Starts the service as a Spring Boot application that registers with Eureka, enables Feign remote
 * clients, scans MyBatis mappers in com.eltavel.dao, and enables async methods, scheduled tasks
 * and annotation-driven transactions.
 */
package com;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@EnableAsync
@EnableFeignClients//远程接口
@MapperScan("com.eltavel.dao")
@EnableScheduling
@EnableTransactionManagement
@EnableEurekaClient
@SpringBootApplication
public class ByhServiceCoreApplication {

	public static void main(String[] args) {
		// Passing this class as the source makes component scanning start from the com package,
		// which covers com.eltavel.
		SpringApplication.run(ByhServiceCoreApplication.class, args);
	}
}
