/*
 * Extending WebMvcConfigurationSupport without overrides registers Spring MVC's default setup.
 */
package com.eltavel.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurationSupport;

@Configuration
public class WebConfig extends WebMvcConfigurationSupport {

}
