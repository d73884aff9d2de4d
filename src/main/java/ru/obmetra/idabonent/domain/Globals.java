/*
 * Sets up the application process: multidex is installed before anything else, then onCreate
 * builds the root activation component from a fixed set of modules and publishes it in a static
 * field. It then starts crash reporting, the Places client, the font interceptor used during view
 * inflation, and Yandex Metrica analytics. The two static getters each build a nested flow
 * component from that root on their first call and cache it. Later calls return the same instance,
 * so these getters rely on onCreate having already run.
 */
package ru.obmetra.idabonent.domain;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import c.e.a.c.z.q;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.android.libraries.places.api.Places;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import io.fabric.sdk.android.Fabric;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.di.activation.ActivationComponentImpl;
import app.di.activation.ModuleMarker;
import app.di.activation.ProviderMarker;
import app.di.activation.ScopeMarker;
import app.activation.sim.flow.di.SimPresenterModule;
import app.activation.sim.flow.di.SimRepositoryModule;
import app.activation.service.providers.ActivationPresenterModule;
import app.activation.service.providers.StepPresenterModule;
import app.di.activation2.ActivationModule;
import app.di.activation2.ApiModule;
import app.di.activation2.AppContextHolder;
import app.di.activation2.NetworkModule;
import app.di.activation2.PresentationModule;
import app.di.activation2.RepositoryModule;
import app.di.activation2.ToolsModule;

import tele2.id.abonent.R;

public class Globals extends Application {

  /**
   * Cached service-flow component, null until getSecondSubcomponent first runs.
   */
  public static ProviderMarker secondSubcomponent;
  /**
   * Cached SIM-flow component, null until getFirstSubcomponent first runs.
   */
  public static ModuleMarker firstSubcomponent;

  /**
   * Root component, assigned only in onCreate; both getters cast it to ActivationComponentImpl, so
   * it must hold that type.
   */
  public static ScopeMarker component;

  @Override public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be loaded
    // by the time the initialization below uses them.
    MultiDex.install(this);
  }

  @Override public void onCreate() {
    super.onCreate();

    AppContextHolder appContextHolder = new AppContextHolder(this);
    ApiModule apiModule = new ApiModule();
    NetworkModule networkModule = new NetworkModule();
    PresentationModule presentationModule = new PresentationModule();
    ToolsModule toolsModule = new ToolsModule();
    RepositoryModule repositoryModule = new RepositoryModule();
    // the context holder is a required component dependency
    q.a(appContextHolder, AppContextHolder.class);

    ActivationModule activationModule = new ActivationModule();

    // The component is published only here, so a subcomponent getter called before onCreate finds
    // component null.
    component = new ActivationComponentImpl(appContextHolder, apiModule, networkModule, presentationModule, toolsModule, repositoryModule, activationModule, null);

    Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

    // The Places client takes its key from string resources.
    Places.initialize(this, getString(R.string.google_api_app_key));

    // install the default font interceptor for view inflation
    ArrayList list = new ArrayList<>();
    CalligraphyConfig config = new CalligraphyConfig.Builder()
        .setDefaultFontPath(getString(R.string.default_font_path)).setFontAttrId(R.attr.fontPath).build();
    list.add(new CalligraphyInterceptor(config));
    // The list shape is chosen by size, with separate handling for zero, one or many. With the
    // single interceptor added above, size is 1 and the singletonList branch is taken.
    int size = list.size();
    List interceptors;
    if (size != 0) {
      if (size != 1) {
        interceptors = g.k.a_2.a(list);
      } else {
        interceptors = Collections.singletonList(list.get(0));
      }
    } else {
      interceptors = g.k.c_2.a;
    }
    e.b.a.a.f_2 inflationConfig = new e.b.a.a.f_2(interceptors, true, true, false, null);
    // The config is assigned to a static field on its own class, replacing whatever was stored
    // there before.
    e.b.a.a.f_2.f = inflationConfig;

    YandexMetricaConfig.Builder builder = YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_metrica_api_key));
    builder.handleFirstActivationAsUpdate(q.a(this));
    YandexMetrica.activate(getApplicationContext(), builder.build());

    // Auto-tracking is enabled only after activate has received the built config.
    YandexMetrica.enableActivityAutoTracking(this);
  }

  /**
   * On the first call, builds the service-flow component under the root from fresh step and
   * activation presenter modules, then returns the cached instance.
   */
  public static ProviderMarker getSecondSubcomponent() {
    if (secondSubcomponent == null) {
      ScopeMarker scope = component;
      StepPresenterModule stepPresenterModule = new StepPresenterModule();
      ActivationPresenterModule activationPresenterModule = new ActivationPresenterModule();
      ActivationComponentImpl componentImpl = (ActivationComponentImpl) scope;
      secondSubcomponent = componentImpl.new ServiceFlowComponent(stepPresenterModule, activationPresenterModule, null);
    }
    return secondSubcomponent;
  }

  /**
   * On the first call, builds the SIM-flow component under the root from fresh SIM presenter and
   * repository modules, then returns the cached instance.
   */
  public static ModuleMarker getFirstSubcomponent() {
    if (firstSubcomponent == null) {
      ScopeMarker scope = component;
      SimPresenterModule simPresenterModule = new SimPresenterModule();
      SimRepositoryModule simRepositoryModule = new SimRepositoryModule();
      ActivationComponentImpl componentImpl = (ActivationComponentImpl) scope;
      firstSubcomponent = componentImpl.new SimFlowComponent(simPresenterModule, simRepositoryModule, null);
    }
    return firstSubcomponent;
  }
}
