/*
 * Builds the object graph for the tap-to-add flow. The static entry a() returns a factory, and
 * that factory checks its inputs and constructs the root component h. The root's constructor fills
 * dozens of ValueProvider fields in four passes (e, f, g, h), which must run in that order because
 * each pass reads fields the earlier ones assigned. Three child components reach back into the
 * root's fields for shared providers: c for confirmation definitions, e for one Link
 * configuration, and g for the activity. They are created through the factories b, d and f. The
 * activity component g then injects a controller, a confirmation binder and an ActivitySupport
 * into TapToAddActivity.
 */
package com.stripe.android.common.taptoadd;

import app.list.ActivityResultStore;
import app.list.ActivityResultStoreCreatorFactory;
import app.list.ActivitySupport;
import app.list.AnalyticsCallbackSource;
import app.list.AnalyticsCallbackSourceFactory;
import app.list.AnalyticsExecutor;
import app.list.AnalyticsExecutorFactory;
import app.list.AnalyticsRequestFactoryFactory;
import app.list.ApiDefinitionFactory;
import app.list.ApplicationInfo;
import app.list.ApplicationInfoFactory;
import app.list.CardCollector;
import app.list.CardCollectorFactory;
import app.list.CollectionModule;
import app.list.ComponentScope;
import app.list.ComponentScopeFactory;
import app.list.ConfirmationBinder;
import app.list.ConfirmationBinderFactory;
import app.list.ConfirmationHandlerFactory;
import app.list.ConfirmationMediatorFactory;
import app.list.ConfirmationRegistryFactory;
import app.list.ConfirmationStateFactory;
import app.list.ConfirmationTokenCallbackSource;
import app.list.ConfirmationTokenCallbackSourceFactory;
import app.list.ConnectionSettingsFactory;
import app.list.ConnectionTokenSource;
import app.list.ConnectionTokenSourceFactory;
import app.list.ConstructorMarker;
import app.list.ContextDefinitionFactory;
import app.list.ContextFactory;
import app.list.ContextHelper;
import app.list.ContextHelperFactory;
import app.list.ContextStore;
import app.list.ContextStoreFactory;
import app.list.CoreModule;
import app.list.CoroutineContextModule;
import app.list.DefaultDefinitionHandler;
import app.list.DefaultDefinitionHandlerFactory;
import app.list.DefaultLinkAccountHolder;
import app.list.DefaultLinkAccountHolderFactory;
import app.list.DefaultLinkAccountManager;
import app.list.DefaultLinkAccountManagerFactory;
import app.list.DefaultLinkAnalytics;
import app.list.DefaultLinkAnalyticsFactory;
import app.list.DefaultLinkAuth;
import app.list.DefaultLinkAuthFactory;
import app.list.DefaultLinkGate;
import app.list.DefaultLinkGateFactory;
import app.list.DefaultLinkRepository;
import app.list.DefaultLinkRepositoryFactory;
import app.list.DefinitionHandler;
import app.list.DefinitionSubcomponent;
import app.list.DelegatingProvider;
import app.list.DeviceInfo;
import app.list.DeviceInfoFactory;
import app.list.DeviceSupport;
import app.list.DeviceSupportFactory;
import app.list.DurationTracker;
import app.list.DurationTrackerFactory;
import app.list.ErrorReporting;
import app.list.ErrorReportingFactory;
import app.list.EventTracker;
import app.list.EventTrackerFactory;
import app.list.ExecutionContext;
import app.list.ExternalHandler;
import app.list.ExternalHandlerFactory;
import app.list.ExternalSettingsFactory;
import app.list.FeatureFlagFactory;
import app.list.HandlerModule;
import app.list.IdentifierHolder;
import app.list.IdentifierHolderFactory;
import app.list.InstanceProviders;
import app.list.IntentCallbackSource;
import app.list.IntentCallbackSourceFactory;
import app.list.IntentCreationHandler;
import app.list.IntentCreationHandlerFactory;
import app.list.LaunchHandler;
import app.list.LaunchHandlerFactory;
import app.list.LauncherClient;
import app.list.LauncherClientFactory;
import app.list.LauncherClientHolder;
import app.list.LauncherClientHolderFactory;
import app.list.LauncherDefinitionFactory;
import app.list.LifecycleHolder;
import app.list.LinkAccountHolder;
import app.list.LinkAccountManager;
import app.list.LinkAnalytics;
import app.list.LinkAuth;
import app.list.LinkGate;
import app.list.LinkHandlerFactory;
import app.list.LinkLogger;
import app.list.LinkLoggerFactory;
import app.list.LinkRepository;
import app.list.LinkSession;
import app.list.LinkSessionFactory;
import app.list.LinkSettingsFactory;
import app.list.LinkState;
import app.list.LinkStateFactory;
import app.list.LinkSubcomponent;
import app.list.LinkVerifier;
import app.list.LinkVerifierDefinition;
import app.list.LinkVerifierFactory;
import app.list.LocaleFactory;
import app.list.LocationProviderFactory;
import app.list.LogHandler;
import app.list.LogHandlerFactory;
import app.list.LoggingFlagFactory;
import app.list.MetadataState;
import app.list.MetadataStateFactory;
import app.list.NetworkSettings;
import app.list.NetworkSettingsFactory;
import app.list.NetworkingModule;
import app.list.NullChecks;
import app.list.PackageNameFactory;
import app.list.PaymentConfigurationFactory;
import app.list.PaymentConfigurationModule;
import app.list.PaymentMethodPreparerSource;
import app.list.PaymentMethodPreparerSourceFactory;
import app.list.ProviderSet;
import app.list.PublishableKeySupplierFactory;
import app.list.ReaderListenerFactory;
import app.list.RegistryDefaultsFactory;
import app.list.ReporterDefinitionFactory;
import app.list.RepositoryDefinitionFactory;
import app.list.RepositoryFactory;
import app.list.ResultRegistrar;
import app.list.ScopedProviders;
import app.list.ScreenControllerFactory;
import app.list.SelectionState;
import app.list.SelectionStateCreatorFactory;
import app.list.StateHolderFactory;
import app.list.StateStore;
import app.list.StateStoreFactory;
import app.list.StripeAccountSupplierFactory;
import app.list.SubcomponentDefinitionFactory;
import app.list.TapToAddActivityInjector;
import app.list.TapToAddMode;
import app.list.TerminalConnector;
import app.list.TerminalConnectorFactory;
import app.list.TerminalProviderFactory;
import app.list.TerminalWrapper;
import app.list.TerminalWrapperFactory;
import app.list.UiContextFactory;
import app.list.UserMessageLogger;
import app.list.UserMessageLoggerFactory;
import app.list.UxConfigurationFactory;
import app.list.ValueFactory;
import app.list.ValueProvider;
import app.list.ValueSupplier;
import app.list.WalletEnvironmentFactory;
import app.list.WalletHandler;
import app.list.WalletHandlerFactory;
import app.list.WorkContextFactory;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.v;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.common.taptoadd.ui.i;
import com.stripe.android.common.taptoadd.ui.j;
import com.stripe.android.common.taptoadd.ui.k;
import com.stripe.android.common.taptoadd.ui.n;
import com.stripe.android.common.taptoadd.ui.o;
import com.stripe.android.common.taptoadd.ui.u;
import com.stripe.android.core.networking.ApiRequest;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.l;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.paymentelement.confirmation.DefaultConfirmationHandler;
import com.stripe.android.paymentelement.confirmation.intent.a0;
import com.stripe.android.paymentelement.confirmation.intent.q;
import com.stripe.android.paymentelement.confirmation.intent.r;
import com.stripe.android.paymentelement.confirmation.intent.s;
import com.stripe.android.paymentelement.confirmation.intent.t;
import com.stripe.android.paymentelement.confirmation.intent.w;
import com.stripe.android.paymentelement.confirmation.intent.x;
import com.stripe.android.paymentelement.confirmation.intent.y;
import com.stripe.android.paymentelement.confirmation.intent.z;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.stripeterminal.external.models.TapToPayUxConfiguration;

import java.util.Locale;
import java.util.Set;

/**
 * Groups the component classes below; outside code starts from the static a(), which hands back a
 * root-component factory.
 */
public final class a_2 {
    /**
     * Each call returns a new stateless factory; the null goes to the marker constructor, which
     * ignores it and runs the no-arg one.
     */
    public static com.stripe.android.common.taptoadd.h.a_2 a() {
        return new a_3(null);
    }

    /**
     * Root-component factory with no fields; every call to its a method builds a separate h, so
     * two calls yield two independent graphs with their own scoped providers and module instances.
     */
    public static final class a_3 implements com.stripe.android.common.taptoadd.h.a_2 {
        /**
         * The marker argument is unused; this constructor just delegates to the no-arg
         * constructor.
         */
        public a_3(ConstructorMarker marker) {
            this();
        }

        @Override
        public com.stripe.android.common.taptoadd.h a(PaymentMethodMetadata metadata, TapToAddMode tapToAddMode, EventReporter.Mode mode,
                String callbackIdentifier, Set<String> productUsage, Application application, v stateHandle, Integer integer) {
            // Seven of the eight inputs are checked here; integer is the one left unchecked and is
            // later wrapped with InstanceProviders.ofNullable, so null is an accepted value for
            // it.
            NullChecks.requireNonNull(metadata);
            NullChecks.requireNonNull(tapToAddMode);
            NullChecks.requireNonNull(mode);
            NullChecks.requireNonNull(callbackIdentifier);
            NullChecks.requireNonNull(productUsage);
            NullChecks.requireNonNull(application);
            NullChecks.requireNonNull(stateHandle);
            // All seven modules are freshly constructed for this component, so nothing
            // module-level is shared with components built by other calls.
            return new h(new CoreModule(), new CoroutineContextModule(), new com.stripe.android.paymentelement.confirmation.intent.v(), new HandlerModule(),
                    new PaymentConfigurationModule(), new NetworkingModule(), new CollectionModule(), metadata, tapToAddMode, mode, callbackIdentifier, productUsage, application, stateHandle, integer);
        }

        public a_3() {}
    }

    /**
     * Root component: every field is wired once in the constructor and then read by a(), b(), d()
     * and the child components, which hold a reference back to this instance.
     */
    public static final class h implements com.stripe.android.common.taptoadd.h {
        /**
         * Scoped UX configuration, built at the end of pass one and consumed by the card collector
         * C in pass two.
         */
        public ValueProvider<TapToPayUxConfiguration> A;
        public ValueProvider<com.stripe.android.paymentelement.confirmation.d> A0;
        public ValueProvider<DeviceInfo> B;
        public ValueProvider<DefaultConfirmationHandler.c> B0;
        public ValueProvider<CardCollector> C;
        /**
         * Scoped confirmation handler; read by the collection-state provider E0 and by the
         * activity component g when it builds its ConfirmationBinder.
         */
        public ValueProvider<ConfirmationHandler> C0;
        public ValueProvider<EventReporter.Mode> D;
        /**
         * Nullable integer input, wrapped with ofNullable unlike the other inputs.
         */
        public ValueProvider<Integer> D0;
        public ValueProvider<UserMessageLogger> E;
        public ValueProvider<com.stripe.android.common.taptoadd.ui.e.c> E0;
        /**
         * Scoped duration tracker shared by H, the event tracker s0 and the Link analytics P0.
         */
        public ValueProvider<DurationTracker> F;
        public ValueProvider<com.stripe.android.common.taptoadd.ui.a_2.b> F0;
        public ValueProvider<AnalyticsCallbackSource> G;
        public ValueProvider<n> G0;
        public ValueProvider<com.stripe.android.paymentsheet.analytics.a_2> H;
        public ValueProvider<com.stripe.android.common.taptoadd.ui.c.b> H0;
        public ValueProvider<TapToAddMode> I;
        public ValueProvider<j> I0;
        public ValueProvider<MetadataState> J;
        /**
         * Context helper passed to every ActivitySupport built by d().
         */
        public ValueProvider<ContextHelper> J0;
        public ValueProvider<LinkSubcomponent.Factory> K;
        /**
         * Link state built from the same state handle d_3, read by the Link auth provider inside
         * e.
         */
        public ValueProvider<LinkState> K0;
        /**
         * Scoped Link handler built over K; q0 also takes it when building the
         * definition-subcomponent entry.
         */
        public ValueProvider<l> L;
        public ValueProvider<LinkLogger> L0;
        public ValueProvider<StateStore> M;
        public ValueProvider<Locale> M0;
        public ValueProvider<LinkSession> N;
        public ValueProvider<DefaultLinkRepository> N0;
        /**
         * UI execution context from UiContextFactory, kept apart from the work context i; the
         * collection, flow and coordinator providers take this one.
         */
        public ValueProvider<ExecutionContext> O;
        /**
         * Link repository read by the Link account manager and Link auth inside e.
         */
        public ValueProvider<LinkRepository> O0;
        /**
         * Created empty in pass two and handed to several providers before it has a delegate; h()
         * sets the delegate last, and g.c() reads it to inject the controller.
         */
        public ValueProvider<u> P;
        public ValueProvider<DefaultLinkAnalytics> P0;
        public ValueProvider<com.stripe.android.common.taptoadd.ui.g.b> Q;
        /**
         * Link analytics read by c.b() for the definition handler and by e for auth and the
         * verifier.
         */
        public ValueProvider<LinkAnalytics> Q0;
        public ValueProvider<SelectionState.Creator> R;
        public ValueProvider<IntentCallbackSource> S;
        public ValueProvider<ConfirmationTokenCallbackSource> T;
        public ValueProvider<PaymentMethodPreparerSource> U;
        public ValueProvider<IntentCreationHandler> V;
        public ApiDefinitionFactory W;
        public ValueProvider<x.a_2> X;
        public ValueProvider<Boolean> Y;
        public RepositoryDefinitionFactory Z;
        public ValueProvider<s.a_2> a0_2;
        /**
         * Definition factories such as this one are stored as fields, but the shown code reads
         * them only within the pass that creates them.
         */
        public ContextDefinitionFactory b0;
        /**
         * Component scope provider, shared by a(), d(), the confirmation handler C0 and the screen
         * controller behind P.
         */
        public ValueProvider<ComponentScope> c;
        public ValueProvider<com.stripe.android.paymentelement.confirmation.intent.c.b> c0;
        /**
         * State-handle provider reused by the state holder, state store, selection state, Link
         * state and confirmation pieces.
         */
        public ValueProvider<v> d_3;
        public ReporterDefinitionFactory d0;
        public ValueProvider<i> e_3;
        public ValueProvider<z.a_2> e0;
        /**
         * Metadata input, fed into analytics H, metadata state J, selection state R and the
         * collection and coordinator providers.
         */
        public ValueProvider<PaymentMethodMetadata> f_3;
        public ValueProvider<LaunchHandler> f0;
        public ValueProvider<TerminalWrapper> g;
        public ValueProvider<LauncherClient> g0;
        public ValueProvider<LogHandler> h_2;
        public ValueProvider<LauncherClientHolder> h0;
        /**
         * Work context from WorkContextFactory, passed to most background pieces; d() builds its
         * own work context from a_5 instead of reading this field.
         */
        public ValueProvider<ExecutionContext> i;
        public LauncherDefinitionFactory i0;
        public ValueProvider<AnalyticsExecutor> j;
        public ValueProvider<com.stripe.android.paymentelement.confirmation.intent.a_2.a_3> j0;
        public ValueProvider<Application> k_2;
        public ValueProvider<q> k0;
        /**
         * Application context derived from k_2; it heads the chain that produces payment
         * configuration m, publishable key n and request options s.
         */
        public ValueProvider<Context> l;
        public com.stripe.android.payments.paymentlauncher.e l0;
        public ValueProvider<PaymentConfiguration> m;
        public ValueProvider<com.stripe.android.payments.paymentlauncher.c> m0;
        public ValueProvider<ValueSupplier<String>> n;
        /**
         * The four provider fields n0, q0, v0 and w0 are the entries that i() collects into x0.
         */
        public ValueProvider<com.stripe.android.paymentelement.confirmation.a_2<?, ?, ?, ?>> n0;
        public ValueProvider<Set<String>> o_2;
        public ValueProvider<ContextStore> o0;
        public ValueProvider<PaymentAnalyticsRequestFactory> p;
        public ValueProvider<DefinitionSubcomponent.Factory> p0;
        /**
         * Error-reporting provider taken by most factories from pass one onward, including the
         * Link subcomponent e.
         */
        public ValueProvider<ErrorReporting> q;
        public ValueProvider<com.stripe.android.paymentelement.confirmation.a_2<?, ?, ?, ?>> q0;
        public ValueProvider<ValueSupplier<String>> r_2;
        public ValueProvider<ApplicationInfo> r0;
        /**
         * Request options combining publishable key n and account supplier r_2; the intent,
         * definition and launcher factories all take it.
         */
        public ValueProvider<ApiRequest.Options> s;
        public ValueProvider<EventTracker> s0;
        /**
         * Callback-identifier input, used for the identifier holder u, the analytics callback
         * source G and the three intent-module sources S, T and U.
         */
        public ValueProvider<String> t_2;
        public ValueProvider<String> t0;
        public ValueProvider<IdentifierHolder> u;
        public ValueProvider<com.stripe.android.paymentelement.confirmation.g> u0;
        public ValueProvider<ConnectionTokenSource> v;
        public ValueProvider<WalletHandler> v0;
        public ValueProvider<DeviceSupport> w_2;
        public ValueProvider<ExternalHandler> w0;
        public ValueProvider<TerminalConnector> x;
        /**
         * Set of confirmation definitions returned by i(), which feeds the mediator y0.
         */
        public ValueProvider<Set<com.stripe.android.paymentelement.confirmation.a_2<?, ?, ?, ?>>> x0;
        public ValueProvider<NetworkSettings> y_2;
        public ValueProvider<com.stripe.android.paymentelement.confirmation.c> y0;
        public ValueProvider<com.stripe.android.networking.a_2> z;
        public ValueProvider<ActivityResultStore.Creator> z0;
        /**
         * Self reference returned by the static c(), which the anonymous providers use to hand the
         * root to child factories.
         */
        public final h b_4 = this;
        /**
         * Coroutine module kept so that d() can build a fresh work context on each call.
         */
        public final CoroutineContextModule a_5;

        public h(CoreModule coreModule, CoroutineContextModule contextModule, com.stripe.android.paymentelement.confirmation.intent.v intentModule, HandlerModule handlerModule, PaymentConfigurationModule paymentConfigurationModule,
                NetworkingModule networkingModule, CollectionModule collectionModule, PaymentMethodMetadata metadata, TapToAddMode tapToAddMode, EventReporter.Mode mode, String callbackIdentifier,
                Set<String> productUsage, Application application, v stateHandle, Integer integer) {
            // Stored before the passes run; none of them reads it, but d() does.
            this.a_5 = contextModule;
            // Provider wiring is split across several methods, in dependency order.
            e(coreModule, contextModule, intentModule, handlerModule, paymentConfigurationModule, networkingModule, collectionModule, metadata, tapToAddMode, mode, callbackIdentifier, productUsage, application, stateHandle, integer);
            // Pass two reads fields from pass one, such as l, g, x, z, q and s; running it first
            // would pass null fields into the factories.
            f(coreModule, contextModule, intentModule, handlerModule, paymentConfigurationModule, networkingModule, collectionModule, metadata, tapToAddMode, mode, callbackIdentifier, productUsage, application, stateHandle, integer);
            // Pass three builds on Z, V, X, L, z and s from the earlier passes.
            g(coreModule, contextModule, intentModule, handlerModule, paymentConfigurationModule, networkingModule, collectionModule, metadata, tapToAddMode, mode, callbackIdentifier, productUsage, application, stateHandle, integer);
            // Runs last because it reads the mediator y0 from pass three and sets P's delegate,
            // which the earlier passes already captured.
            h(coreModule, contextModule, intentModule, handlerModule, paymentConfigurationModule, networkingModule, collectionModule, metadata, tapToAddMode, mode, callbackIdentifier, productUsage, application, stateHandle, integer);
        }

        /**
         * Returns the self reference b_4, which is the same object as the argument.
         */
        public static h c(h component) {
            return component.b_4;
        }

        /**
         * Builds a new instance of the package-level g type on each call, from this component and
         * the current value of scope provider c.
         */
        @Override
        public com.stripe.android.common.taptoadd.g a() {
            return new com.stripe.android.common.taptoadd.g(this, c.get());
        }

        /**
         * Returns a new factory bound to this root; its a method creates the activity component g.
         */
        @Override
        public com.stripe.android.common.taptoadd.f.a_2 b() {
            return new f(b_4, null);
        }

        /**
         * Each call creates a new ActivitySupport. Its work context comes straight from module a_5
         * through WorkContextFactory, not through provider i, plus the scope c and the context
         * helper J0.
         */
        public ActivitySupport d() {
            return new ActivitySupport(WorkContextFactory.provideWorkContext(a_5), c.get(), J0.get());
        }

        /**
         * Pass one wires the inputs that need no other pass: state handle, metadata, terminal,
         * logging, the context-to-publishable-key chain, error reporting, request options,
         * connection tokens, terminal connector and repository.
         */
        public final void e(CoreModule coreModule, CoroutineContextModule contextModule, com.stripe.android.paymentelement.confirmation.intent.v intentModule, HandlerModule handlerModule,
                PaymentConfigurationModule paymentConfigurationModule, NetworkingModule networkingModule, CollectionModule collectionModule, PaymentMethodMetadata metadata, TapToAddMode tapToAddMode, EventReporter.Mode mode,
                String callbackIdentifier, Set<String> productUsage, Application application, v stateHandle, Integer integer) {
            c = ScopedProviders.scoped(ComponentScopeFactory.create());
            // d_3 is assigned inside the expression, so the raw state-handle provider is kept even
            // though the field e_3 holds the scoped wrapper.
            e_3 = ScopedProviders.scoped(StateHolderFactory.create(d_3 = InstanceProviders.of(stateHandle)));
            f_3 = InstanceProviders.of(metadata);
            g = TerminalWrapperFactory.create((ValueProvider) TerminalProviderFactory.create(), (ValueProvider) ReaderListenerFactory.create(), (ValueProvider) LocationProviderFactory.create());
            h_2 = LogHandlerFactory.create(coreModule, LoggingFlagFactory.create());
            // The same provider is stored as field i and reused through the cast local for the
            // analytics executor j.
            WorkContextFactory workContextFactory = (WorkContextFactory) (i = WorkContextFactory.create(contextModule));
            j = AnalyticsExecutorFactory.create(h_2, workContextFactory);
            // Inner assignments run first: application becomes k_2, then context l, then payment
            // configuration m, and n is built from the configuration last.
            n = PublishableKeySupplierFactory.create(paymentConfigurationModule, m = PaymentConfigurationFactory.create(paymentConfigurationModule, l = ContextFactory.create(k_2 = InstanceProviders.of(application))));
            ValueFactory productUsageFactory = (ValueFactory) (o_2 = InstanceProviders.of(productUsage));
            // Request factory p needs context l, publishable key n and product usage, so it
            // follows the chain above.
            AnalyticsRequestFactoryFactory requestFactoryFactory = (AnalyticsRequestFactoryFactory) (this.p = AnalyticsRequestFactoryFactory.create(l, n, productUsageFactory));
            // Error reporting q depends on both j and p, so it can only come after them.
            q = ErrorReportingFactory.create((ValueProvider) j, (ValueProvider) requestFactoryFactory);
            StripeAccountSupplierFactory stripeAccountSupplierFactory = (StripeAccountSupplierFactory) (r_2 = StripeAccountSupplierFactory.create(paymentConfigurationModule, m));
            // Combines the publishable key n with the account supplier r_2 into the options that
            // most later factories take.
            this.s = com.stripe.android.core.networking.e.a(n, stripeAccountSupplierFactory);
            // The callback identifier is wrapped as t_2 and immediately used to build the
            // identifier holder u.
            IdentifierHolderFactory identifierHolderFactory = (IdentifierHolderFactory) (u = IdentifierHolderFactory.create(t_2 = InstanceProviders.of(callbackIdentifier)));
            // The connection token source takes error reporting, request options and the
            // identifier holder.
            v = ConnectionTokenSourceFactory.create((ValueProvider) q, this.s, identifierHolderFactory);
            w_2 = DeviceSupportFactory.create(l);
            // The terminal connector needs every earlier terminal piece: wrapper g, error
            // reporting, log handler, context, work context, token source v and device support
            // w_2.
            x = TerminalConnectorFactory.create((ValueProvider) g, ConnectionSettingsFactory.create(), (ValueProvider) q, h_2, l, i, (ValueProvider) v, (ValueProvider) w_2);
            // Network settings y_2 also feed the Link repository N0 in pass four.
            NetworkSettingsFactory networkSettingsFactory = (NetworkSettingsFactory) (y_2 = NetworkSettingsFactory.create(networkingModule));
            // Repository z takes eight inputs from this pass and is later shared by the card
            // collector, definitions and Link repository.
            z = RepositoryFactory.create(l, n, networkSettingsFactory, i, o_2, this.p, (ValueProvider) j, h_2);
            A = ScopedProviders.scoped(UxConfigurationFactory.create());
        }

        /**
         * Pass two wires card collection, analytics, the Link handler and session, the UI context,
         * the empty delegate P and the intent-creation pieces.
         */
        public final void f(CoreModule coreModule, CoroutineContextModule contextModule, com.stripe.android.paymentelement.confirmation.intent.v intentModule, HandlerModule handlerModule,
                PaymentConfigurationModule paymentConfigurationModule, NetworkingModule networkingModule, CollectionModule collectionModule, PaymentMethodMetadata metadata, TapToAddMode tapToAddMode, EventReporter.Mode mode,
                String callbackIdentifier, Set<String> productUsage, Application application, v stateHandle, Integer integer) {
            B = DeviceInfoFactory.create(l);
            // The card collector uses the terminal connector x, repository z and UX configuration
            // A from pass one.
            C = CardCollectorFactory.create(collectionModule, (ValueProvider) g, x, (ValueProvider) z, ConnectionSettingsFactory.create(), A, (ValueProvider) B, (ValueProvider) q, (ValueProvider) v);
            D = InstanceProviders.of(mode);
            E = UserMessageLoggerFactory.create(l, i, h_2);
            F = ScopedProviders.scoped(DurationTrackerFactory.create());
            AnalyticsCallbackSourceFactory analyticsCallbackSourceFactory = (AnalyticsCallbackSourceFactory) (G = AnalyticsCallbackSourceFactory.create(t_2));
            // H is built from ten inputs, including mode D, duration tracker F, analytics callback
            // source G and metadata f_3.
            H = com.stripe.android.paymentsheet.analytics.b.a(l, D, (ValueProvider) j, E, p, F, analyticsCallbackSourceFactory, i, (ValueProvider) B, f_3);
            I = InstanceProviders.of(tapToAddMode);
            J = MetadataStateFactory.create(f_3);
            // K is an anonymous provider, and each get() returns a new factory d bound to the
            // root, so every Link subcomponent is made through d.create with its own
            // configuration.
            L = ScopedProviders.scoped(LinkHandlerFactory.create(K = new ValueProvider<LinkSubcomponent.Factory>() {
                @Override
                public LinkSubcomponent.Factory get() {
                    // h.c(h.this) yields the root itself, via the b_4 self reference.
                    return new d(h.c(h.this), null);
                }
            }));
            // The state store is scoped over the same state handle d_3 used elsewhere.
            ValueProvider stateStoreProvider = M = ScopedProviders.scoped(StateStoreFactory.create(d_3));
            // The Link session combines metadata state J, Link handler L, state handle d_3 and
            // state store M.
            N = LinkSessionFactory.create((ValueProvider) J, (ValueProvider) L, d_3, stateStoreProvider);
            O = UiContextFactory.create(contextModule);
            // P starts with no delegate and is referenced by Q here and by E0, F0 and H0 in pass
            // four, before h() fills it in.
            DelegatingProvider controllerDelegate = (DelegatingProvider) (P = new DelegatingProvider<>());
            Q = com.stripe.android.common.taptoadd.ui.h.a(O, controllerDelegate);
            // Selection state uses metadata and the state handle.
            R = SelectionStateCreatorFactory.create(f_3, d_3);
            // S, T and U are each built from the intent module and the callback identifier t_2.
            S = IntentCallbackSourceFactory.create(intentModule, t_2);
            T = ConfirmationTokenCallbackSourceFactory.create(intentModule, t_2);
            PaymentMethodPreparerSourceFactory preparerSourceFactory = (PaymentMethodPreparerSourceFactory) (U = PaymentMethodPreparerSourceFactory.create(intentModule, t_2));
            // Intent creation combines the three sources with error reporting and request options.
            V = IntentCreationHandlerFactory.create(S, T, preparerSourceFactory, (ValueProvider) q, this.s);
            // W wraps request options, and X is derived from W.
            X = y.b(W = ApiDefinitionFactory.create(this.s));
            ValueProvider featureFlagProvider = Y = ScopedProviders.scoped(FeatureFlagFactory.create());
            // Z is the repository definition; pass three turns it into a0_2.
            Z = RepositoryDefinitionFactory.create((ValueProvider) z, this.s, featureFlagProvider);
        }

        /**
         * Pass three builds the confirmation definitions and the four set entries, and must finish
         * them before calling i().
         */
        public final void g(CoreModule coreModule, CoroutineContextModule contextModule, com.stripe.android.paymentelement.confirmation.intent.v intentModule, HandlerModule handlerModule,
                PaymentConfigurationModule paymentConfigurationModule, NetworkingModule networkingModule, CollectionModule collectionModule, PaymentMethodMetadata metadata, TapToAddMode tapToAddMode, EventReporter.Mode mode,
                String callbackIdentifier, Set<String> productUsage, Application application, v stateHandle, Integer integer) {
            a0_2 = t.b(Z);
            // b0 takes context, repository, options and device info; c0 is derived from it.
            c0 = com.stripe.android.paymentelement.confirmation.intent.d.b(b0 = ContextDefinitionFactory.create(l, (ValueProvider) z, this.s, (ValueProvider) B));
            e0 = a0.b(d0 = ReporterDefinitionFactory.create((ValueProvider) q, (ValueProvider) z, this.s));
            // Nested launch chain: launch handler f0 (from handlerModule, log handler, work
            // context), then client g0, then holder h0, all assigned within one expression.
            LauncherClientHolderFactory clientHolderFactory = (LauncherClientHolderFactory) (h0 = LauncherClientHolderFactory.create(g0 = LauncherClientFactory.create(f0 = LaunchHandlerFactory.create(handlerModule, h_2, i), (ValueProvider) j, p, this.s)));
            // The launcher definition i0 takes both the client g0 and its holder h0.
            ValueProvider launcherDefinitionProvider = j0 = com.stripe.android.paymentelement.confirmation.intent.b.b(i0 = LauncherDefinitionFactory.create(l, (ValueProvider) z, g0, clientHolderFactory,
                    this.s));
            // k0 merges six inputs: intent creation V and the five definition providers X, a0_2,
            // c0, e0 and j0.
            k0 = r.a(V, X, a0_2, c0, e0, launcherDefinitionProvider);
            // The payment launcher factory l0 takes the logging flag and product usage; m0 is
            // derived from it.
            ValueProvider paymentLauncherProvider = m0 = com.stripe.android.payments.paymentlauncher.d.b(l0 = com.stripe.android.payments.paymentlauncher.e.a(LoggingFlagFactory.create(),
                    o_2));
            // First set entry, combining the intent module, k0 and the payment launcher provider.
            n0 = w.a(intentModule, (ValueProvider) k0, paymentLauncherProvider);
            o0 = ScopedProviders.scoped(ContextStoreFactory.create(l));
            // Anonymous provider whose every get() returns a new factory b bound to the root;
            // b.create then builds a new definition subcomponent c.
            ValueProvider subcomponentFactoryProvider = p0 = new ValueProvider<DefinitionSubcomponent.Factory>() {
                @Override
                public DefinitionSubcomponent.Factory get() {
                    return new a_2.b(h.c(h.this), null);
                }
            };
            // Second set entry, built from the scoped context store, the Link handler L and the
            // factory provider p0.
            q0 = SubcomponentDefinitionFactory.create((ValueProvider) o0, (ValueProvider) L, subcomponentFactoryProvider);
            r0 = ApplicationInfoFactory.create(k_2);
            s0 = EventTrackerFactory.create((ValueProvider) j, (ValueProvider) p, F);
            t0 = PackageNameFactory.create(k_2);
            // Confirmation registry shared by the wallet handler v0 and the external handler w0.
            u0 = ConfirmationRegistryFactory.create(RegistryDefaultsFactory.create());
            // Third set entry; it takes application info r0, event tracker s0 and package name t0
            // built just above.
            v0 = WalletHandlerFactory.create((ValueProvider) q, r0, WalletEnvironmentFactory.create(), i, s0, o_2, t0, (ValueProvider) u0);
            // Fourth set entry.
            w0 = ExternalHandlerFactory.create((ValueProvider) q, ExternalSettingsFactory.create(), o_2, (ValueProvider) u0);
            // i() reads n0, q0, v0 and w0 when it is called, so it must come after all four are
            // assigned or null entries would be added.
            y0 = ConfirmationMediatorFactory.create(x0 = i(coreModule, contextModule, intentModule, handlerModule, paymentConfigurationModule, networkingModule, collectionModule, metadata, tapToAddMode, mode, callbackIdentifier, productUsage, application, stateHandle, integer));
        }

        /**
         * Pass four builds the confirmation handler, the collection-screen providers, P's delegate
         * and the root-level Link pieces.
         */
        public final void h(CoreModule coreModule, CoroutineContextModule contextModule, com.stripe.android.paymentelement.confirmation.intent.v intentModule, HandlerModule handlerModule,
                PaymentConfigurationModule paymentConfigurationModule, NetworkingModule networkingModule, CollectionModule collectionModule, PaymentMethodMetadata metadata, TapToAddMode tapToAddMode, EventReporter.Mode mode,
                String callbackIdentifier, Set<String> productUsage, Application application, v stateHandle, Integer integer) {
            // The activity-result store creator z0 feeds the confirmation state A0.
            ConfirmationStateFactory confirmationStateFactory = (ConfirmationStateFactory) (A0 = ConfirmationStateFactory.create(z0 = ActivityResultStoreCreatorFactory.create(l, i)));
            // B0 combines mediator y0 from pass three with state handle, error reporting, work
            // context, log handler and confirmation state; C0 adds the component scope c.
            C0 = ScopedProviders.scoped(ConfirmationHandlerFactory.create(B0 = com.stripe.android.paymentelement.confirmation.e.a(y0, d_3, (ValueProvider) q, i, h_2, (ValueProvider) confirmationStateFactory),
                    c));
            // Uses ofNullable because integer is the one input the factory accepts as null.
            ValueFactory integerFactory = (ValueFactory) (D0 = InstanceProviders.ofNullable(integer));
            // E0 is the first consumer of C0 and D0, and it also takes P while P still lacks its
            // delegate.
            com.stripe.android.common.taptoadd.ui.f collectionStateFactory = (com.stripe.android.common.taptoadd.ui.f) (E0 = com.stripe.android.common.taptoadd.ui.f.a(O,
                    f_3, (ValueProvider) R, C0, (ValueProvider) H, integerFactory, P));
            // F0 takes mode I, Link session N, analytics H, Q, E0, P, state holder e_3 and UI
            // context O.
            com.stripe.android.common.taptoadd.ui.b collectionFlowFactory = (com.stripe.android.common.taptoadd.ui.b) (F0 = com.stripe.android.common.taptoadd.ui.b.a(I,
                    (ValueProvider) N, (ValueProvider) H, (ValueProvider) Q, (ValueProvider) collectionStateFactory, P, (ValueProvider) e_3, O));
            // G0 combines mode, metadata state, F0 and E0.
            o navigatorFactory = (o) (G0 = o.a(I, (ValueProvider) J, (ValueProvider) collectionFlowFactory, (ValueProvider) E0));
            // H0 is where the card collector C from pass two enters the screen graph.
            com.stripe.android.common.taptoadd.ui.d coordinatorFactory = (com.stripe.android.common.taptoadd.ui.d) (H0 = com.stripe.android.common.taptoadd.ui.d.a(f_3,
                    C, (ValueProvider) H, (ValueProvider) e_3, navigatorFactory, (ValueProvider) J, P, O, i, LoggingFlagFactory.create()));
            // I0 combines the state holder with the coordinator H0, E0 and F0, and becomes the
            // screen factory for P's delegate.
            k screenFactory = (k) (I0 = k.a((ValueProvider) e_3, (ValueProvider) coordinatorFactory, (ValueProvider) E0, (ValueProvider) F0));
            // Completes the delegate that earlier providers were built against.
            DelegatingProvider.setDelegate(P, ScopedProviders.scoped(ScreenControllerFactory.create(c, screenFactory, (ValueProvider) e_3)));
            // J0 is the context helper read by d().
            J0 = ScopedProviders.scoped(ContextHelperFactory.create(l));
            K0 = ScopedProviders.scoped(LinkStateFactory.create(d_3));
            L0 = ScopedProviders.scoped(LinkLoggerFactory.create(h_2, i));
            ValueProvider localeProvider = M0 = ScopedProviders.scoped(LocaleFactory.create(coreModule));
            // The Link repository uses network settings y_2 and repository z from pass one, plus
            // the new logger and locale providers.
            O0 = ScopedProviders.scoped(N0 = DefaultLinkRepositoryFactory.create(k_2, y_2, (ValueProvider) z, L0, i, localeProvider, (ValueProvider) q));
            // Link analytics reuses executor j, request factory p and duration tracker F.
            Q0 = ScopedProviders.scoped(P0 = DefaultLinkAnalyticsFactory.create((ValueProvider) j, this.p, (ValueProvider) q, i, h_2, F));
        }

        // Collects the confirmation definitions into one set.
        public ProviderSet<com.stripe.android.paymentelement.confirmation.a_2<?, ?, ?, ?>> i(CoreModule coreModule, CoroutineContextModule contextModule,
                com.stripe.android.paymentelement.confirmation.intent.v intentModule, HandlerModule handlerModule, PaymentConfigurationModule paymentConfigurationModule, NetworkingModule networkingModule, CollectionModule collectionModule,
                PaymentMethodMetadata metadata, TapToAddMode tapToAddMode, EventReporter.Mode mode, String callbackIdentifier, Set<String> productUsage,
                Application application, v stateHandle, Integer integer) {
            // The first size argument matches the four addProvider calls below.
            ProviderSet.Builder builder = ProviderSet.builder(4, 0);
            // Entries are added in the order n0, q0, v0, w0.
            builder.addProvider(n0);
            builder.addProvider(q0);
            builder.addProvider(v0);
            builder.addProvider(w0);
            return builder.build();
        }
    }

    /**
     * Definition subcomponent; each instance is made by b.create and keeps a reference to the
     * root.
     */
    public static final class c implements DefinitionSubcomponent {
        public ValueProvider<DefaultDefinitionHandler> c;
        public ValueProvider<DefinitionHandler> d;
        /**
         * Self reference; the shown code does not read it.
         */
        public final c b = this;
        public final h a_5;

        /**
         * The root must be stored before b() runs, because b() reads a_5.Q0.
         */
        public c(h component) {
            this.a_5 = component;
            b();
        }

        /**
         * Returns d.get(), which goes through the ScopedProviders.scoped wrapper built in b().
         */
        @Override
        public DefinitionHandler handler() {
            return d.get();
        }

        /**
         * Builds the definition handler solely from the root's Link analytics Q0.
         */
        public final void b() {
            d = ScopedProviders.scoped(c = DefaultDefinitionHandlerFactory.create(a_5.Q0));
        }
    }

    /**
     * Link subcomponent for one configuration; d builds a new one per create call. It wires a
     * gate, account manager, auth, account holder and verifier, mixing its own providers with the
     * root's shared ones.
     */
    public static final class e extends LinkSubcomponent {
        public ValueProvider<LinkConfiguration> d;
        public ValueProvider<DefaultLinkGate> e;
        public ValueProvider<LinkGate> f;
        public ValueProvider<String> g;
        public ValueProvider<DefaultLinkAccountManager> h;
        public ValueProvider<LinkAccountManager> i;
        public ValueProvider<DefaultLinkAuth> j;
        public ValueProvider<LinkAuth> k;
        public ValueProvider<DefaultLinkAccountHolder> l;
        public ValueProvider<LinkAccountHolder> m;
        public LinkVerifierDefinition n;
        public ValueProvider<LinkVerifier> o;
        public final e c = this;
        public final h b;
        /**
         * Raw configuration, returned directly by configuration() without going through provider
         * d.
         */
        public final LinkConfiguration a_5;

        /**
         * b and a_5 are assigned before f() runs, because f() reads root fields through b.
         */
        public e(h component, LinkConfiguration configuration) {
            b = component;
            this.a_5 = configuration;
            f(configuration);
        }

        @Override
        public LinkConfiguration configuration() {
            return a_5;
        }

        @Override
        public LinkVerifier verifier() {
            return o.get();
        }

        @Override
        public LinkAuth auth() {
            return k.get();
        }

        @Override
        public LinkAccountHolder accountHolder() {
            return m.get();
        }

        @Override
        public LinkGate gate() {
            return f.get();
        }

        /**
         * Order matters: the gate f comes first, the account manager needs f, auth needs the
         * manager i, and both the holder and the verifier need auth k.
         */
        public final void f(LinkConfiguration configuration) {
            // The configuration is wrapped as d and shared by every provider built below.
            f = ScopedProviders.scoped(e = DefaultLinkGateFactory.create(d = InstanceProviders.of(configuration)));
            // Package name comes from the root's application provider k_2.
            PackageNameFactory packageNameFactory = (PackageNameFactory) (g = PackageNameFactory.create(b.k_2));
            ValueProvider<LinkGate> managerGate = f;
            h managerParent = b;
            // The account manager takes this component's gate, the root's Link repository O0,
            // application info r0 and error reporting q, plus the configuration and package name.
            i = ScopedProviders.scoped(h = DefaultLinkAccountManagerFactory.create(managerGate, managerParent.O0, managerParent.r0, (ValueProvider) managerParent.q, d, packageNameFactory));
            h authParent = b;
            // Auth combines the root's Link state K0, repository O0 and analytics Q0 with the
            // local configuration, the Link settings and the account manager i.
            ValueProvider authProvider = k = ScopedProviders.scoped(j = DefaultLinkAuthFactory.create(authParent.K0, d, authParent.O0, authParent.Q0, (ValueProvider) authParent.q, LinkSettingsFactory.create(), i));
            ValueProvider<LinkGate> holderGate = f;
            h holderParent = b;
            // The account holder takes gate, application info, auth k, configuration, error
            // reporting and the root work context i.
            m = ScopedProviders.scoped(l = DefaultLinkAccountHolderFactory.create(holderGate, holderParent.r0, authProvider, d, (ValueProvider) holderParent.q, holderParent.i));
            ValueProvider<LinkConfiguration> verifierConfiguration = d;
            ValueProvider<LinkAuth> verifierAuth = k;
            h verifierParent = b;
            // The verifier is built through LinkVerifierFactory.createProvider instead of
            // ScopedProviders.scoped, from configuration, auth, root Link analytics and the log
            // handler.
            o = LinkVerifierFactory.createProvider(n = LinkVerifierDefinition.create(verifierConfiguration, verifierAuth, verifierParent.Q0, verifierParent.h_2));
        }
    }

    /**
     * Activity component made by f.a from a result registrar and lifecycle holder; it injects
     * three values into TapToAddActivity.
     */
    public static final class g implements com.stripe.android.common.taptoadd.f {
        public ValueProvider<ResultRegistrar> c;
        public ValueProvider<LifecycleHolder> d;
        public ValueProvider<ConfirmationBinder> e;
        public final g b = this;
        public final h a_5;

        /**
         * The root must be stored before b() runs, because b() reads a_5.C0.
         */
        public g(h component, ResultRegistrar resultRegistrar, LifecycleHolder lifecycleHolder) {
            this.a_5 = component;
            b(resultRegistrar, lifecycleHolder);
        }

        /**
         * Injection entry point; the activity returned by c() is discarded.
         */
        @Override
        public void a(TapToAddActivity activity) {
            c(activity);
        }

        /**
         * The binder is scoped and built from the root confirmation handler C0, the registrar and
         * the lifecycle holder.
         */
        public final void b(ResultRegistrar resultRegistrar, LifecycleHolder lifecycleHolder) {
            c = InstanceProviders.of(resultRegistrar);
            ValueFactory lifecycleFactory = (ValueFactory) (d = InstanceProviders.of(lifecycleHolder));
            e = ScopedProviders.scoped(ConfirmationBinderFactory.create(a_5.C0, c, lifecycleFactory));
        }

        /**
         * The controller comes from the root's P, whose delegate was set when the root constructor
         * finished; a new ActivitySupport is built for each injection.
         */
        public final TapToAddActivity c(TapToAddActivity activity) {
            TapToAddActivityInjector.injectController(activity, a_5.P.get());
            TapToAddActivityInjector.injectConfirmationBinder(activity, e.get());
            TapToAddActivityInjector.injectActivitySupport(activity, a_5.d());
            return activity;
        }
    }

    /**
     * Factory for the definition subcomponent c; the p0 provider creates one per get().
     */
    public static final class b implements DefinitionSubcomponent.Factory {
        public final h a;

        /**
         * The marker argument is ignored.
         */
        public b(h component, ConstructorMarker marker) {
            this(component);
        }

        /**
         * Returns a new c on each call, so definition handlers are not shared between created
         * subcomponents.
         */
        @Override
        public DefinitionSubcomponent create() {
            return new c(a);
        }

        public b(h component) {
            a = component;
        }
    }

    /**
     * Factory for the Link subcomponent e; the root's K provider returns one per get().
     */
    public static final class d implements LinkSubcomponent.Factory {
        public final h a_5;

        /**
         * The marker argument is ignored.
         */
        public d(h component, ConstructorMarker marker) {
            this(component);
        }

        /**
         * Checks the configuration, then builds a new e, so each configuration gets its own gate,
         * auth and holder providers.
         */
        @Override
        public LinkSubcomponent create(LinkConfiguration configuration) {
            NullChecks.requireNonNull(configuration);
            return new e(a_5, configuration);
        }

        public d(h component) {
            this.a_5 = component;
        }
    }

    /**
     * Factory for the activity component g, returned by the root's b().
     */
    public static final class f implements com.stripe.android.common.taptoadd.f.a_2 {
        public final h a_5;

        /**
         * The marker argument is ignored.
         */
        public f(h component, ConstructorMarker marker) {
            this(component);
        }

        /**
         * Both arguments are checked before a new g is built, and each call produces a separate
         * binder scope.
         */
        @Override
        public com.stripe.android.common.taptoadd.f a(ResultRegistrar resultRegistrar, LifecycleHolder lifecycleHolder) {
            NullChecks.requireNonNull(resultRegistrar);
            NullChecks.requireNonNull(lifecycleHolder);
            return new g(a_5, resultRegistrar, lifecycleHolder);
        }

        public f(h component) {
            this.a_5 = component;
        }
    }
}
