// Stand-in for the host platform itself: applies the project's schema and the host's to the
// database that ecology.jdbc.url names, then serves the actions under com.api with Jersey on
// Jetty at http://127.0.0.1:PORT/api/ (PORT from the ecology.port setting, default 8080).
package com.engine.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.glassfish.jersey.servlet.WebComponent;

import weaver.conn.RecordSet;

public class HostServer {
    private static final String[] SCHEMAS = {"/kq_schema.sql", "/hrm_schema.sql"};
    // Jersey warns at each form post whose parameters the filter below has read; that is meant here
    private static final Logger JERSEY_LOG = Logger.getLogger(WebComponent.class.getName());

    public static void main(String[] args) throws Exception {
        applySchemas();
        JERSEY_LOG.setLevel(Level.SEVERE);
        Server server = new Server(new InetSocketAddress("127.0.0.1", Integer.getInteger("ecology.port", 8080)));
        ServletContextHandler context = new ServletContextHandler();
        // reads a form post's parameters before Jersey takes the request body, so actions see them
        context.addFilter(new FilterHolder(new Filter() {
            public void init(FilterConfig filterConfig) {
            }

            public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
                    throws IOException, ServletException {
                request.getParameterMap();
                chain.doFilter(request, response);
            }

            public void destroy() {
            }
        }), "/*", EnumSet.of(DispatcherType.REQUEST));
        context.addServlet(new ServletHolder(new ServletContainer(new ResourceConfig().packages("com.api"))), "/api/*");
        server.setHandler(context);
        server.start();
        server.join();
    }

    public static void applySchemas() throws IOException {
        RecordSet recordSet = new RecordSet();
        for (String schema : SCHEMAS) {
            try (InputStream in = HostServer.class.getResourceAsStream(schema);
                 Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter(";")) {
                while (scanner.hasNext()) {
                    String statement = scanner.next().trim();
                    if (!statement.isEmpty() && !recordSet.executeUpdate(statement)) {
                        throw new IllegalStateException("schema " + schema + " failed at: " + statement);
                    }
                }
            }
        }
    }

}
