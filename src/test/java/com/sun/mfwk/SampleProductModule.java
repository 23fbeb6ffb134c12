/*
 * On start, registers five CibBeans under names in the module's own domain that follow the CIB
 * naming. The product's type key is just CIBProduct, while the application, service, external
 * resource and resource extend that type with one key per parent. The Applications, Services and
 * ExternalResources attributes link the beans by those names, and the two resources carry an
 * OutboundAssociations statistic that is read through invoke. stop unregisters all five.
 */
package com.sun.mfwk;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.Module;

import javax.management.ObjectName;

/**
 * A product module of the tests' own: product Sample 1.0 with application
 * Shop, which has the external resource Db (3 outbound associations) and
 * the service Web, whose resource Client (4) is also the provider of Web;
 * all in the domain named after the module.
 */
public class SampleProductModule extends Module {

    public final CibBean product;
    public final CibBean application;
    private ObjectName[] names;

    public SampleProductModule(DeploymentDescriptor descriptor) {
        super(descriptor);
        product = new CibBean("SampleProduct", "Type", "CIBProduct", "ProductVersion", "1.0");
        application = new CibBean("SampleApplication", "Name", "Shop", "Description", "Sample shop",
            "StateProvider", true, "OperationalStatusState", 1, "OperationalStatusLastChange", 5000L,
            "OperationalStatusStartTime", 60500L, "AvailabilityStatusState", 0,
            "AvailabilityStatusLastChange", 5000L, "AvailabilityStatusDegradedTime", 0L);
    }

    public void start() {
        try {
            // getName() is the module's name, "sample" in the tests, so every name falls in that
            // domain.
            String d = getName() + ":type=CIBProduct";
            // The order here matches the beans array below: the bean at index i is registered
            // under the name at index i.
            names = new ObjectName[] {
                new ObjectName(d + ",name=Sample"),
                new ObjectName(d + ".CIBApplication,CIBProduct=Sample,name=Shop"),
                new ObjectName(d + ".CIBApplication.CIBService,CIBProduct=Sample,CIBApplication=Shop,name=Web"),
                new ObjectName(d + ".CIBApplication.CIBExternalResource,CIBProduct=Sample,CIBApplication=Shop,name=Db"),
                new ObjectName(d + ".CIBApplication.CIBResource,CIBProduct=Sample,CIBApplication=Shop,name=Client")};
            product.attributes.put("Applications", new ObjectName[] {names[1]});
            application.attributes.put("Services", new ObjectName[] {names[2]});
            application.attributes.put("ExternalResources", new ObjectName[] {names[3]});
            // Its Uri equals the provider's ProviderUri, which is what ties Client to Web as its
            // provider.
            CibBean service = new CibBean("SampleService", "Uri", "http://shop/web",
                                          "ExternalResources", new ObjectName[] {names[4]});
            CibBean external = new CibBean("SampleResource");
            external.statistics.put("OutboundAssociations", 3L);
            CibBean provider = new CibBean("SampleResource", "ProviderUri", "http://shop/web");
            provider.statistics.put("OutboundAssociations", 4L);
            CibBean[] beans = {product, application, service, external, provider};
            for (int i = 0; i < beans.length; i++) {
                getMbs().registerMBean(beans[i], names[i]);
            }
        } catch (Exception e) {
            // A failed registration aborts start with an unchecked exception, and the beans
            // registered before it stay registered.
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        for (ObjectName name : names) {
            try {
                // Failures are swallowed, so a name that is not registered, for example after a
                // partial start, doesn't stop the rest.
                getMbs().unregisterMBean(name);
            } catch (Exception e) {
                // already gone
            }
        }
    }
}
