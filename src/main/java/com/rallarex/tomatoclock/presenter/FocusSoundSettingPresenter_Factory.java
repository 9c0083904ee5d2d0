/*
 * Dagger factory for FocusSoundSettingPresenter, which is built with its no-argument constructor
 * and then receives members injection.
 */
package com.rallarex.tomatoclock.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FocusSoundSettingPresenter_Factory implements Factory<FocusSoundSettingPresenter> {
  private final MembersInjector<FocusSoundSettingPresenter> membersInjector;

  public FocusSoundSettingPresenter_Factory(
      MembersInjector<FocusSoundSettingPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public FocusSoundSettingPresenter get() {
    FocusSoundSettingPresenter instance = new FocusSoundSettingPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FocusSoundSettingPresenter> create(
      MembersInjector<FocusSoundSettingPresenter> membersInjector) {
    return new FocusSoundSettingPresenter_Factory(membersInjector);
  }
}
