package app.device

import com.b.w.ep.info.IInfoGetter

internal class InfoGetterImpl : IInfoGetter
