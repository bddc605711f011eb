package com.cyrero.telegramthemer.domain

import com.cyrero.telegramthemer.data.ThemeRepository

class SaveThemeUseCase(val repository: ThemeRepository)

class GetThemeUseCase(val repository: ThemeRepository)
